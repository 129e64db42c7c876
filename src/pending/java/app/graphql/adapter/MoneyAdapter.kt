package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery

/**
 * Reads an amount and currency pair into Cpi1. MoneyValueAdapter reads the same two fields into
 * Cpi, and neither one uses the other's code.
 */
object MoneyAdapter : Y3.b_2<GetAvailableInvitationsAndLatestActivityQuery.Cpi1> {
  private val FIELD_NAMES = listOf("amount", "currency")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetAvailableInvitationsAndLatestActivityQuery.Cpi1 {
    var amount: Int? = null
    var currency: String? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  amount =
                Y3.d_2.b.a(reader, customScalarAdapters)
        1 ->  currency =
                Y3.d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // amount and currency are both required. If either is absent, !! throws and no Cpi1 is built.
    // amount is held as an Int.
    return GetAvailableInvitationsAndLatestActivityQuery.Cpi1(amount!!, currency!!)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi1,
  ) {
    writer.name("amount")
    Y3.d_2.b.b(writer, customScalarAdapters, value.amount)
    writer.name("currency")
    Y3.d_2.a.b(writer, customScalarAdapters, value.currency)
  }
}
