package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery

/**
 * Has the same two-field layout as MoneyAdapter but builds Cpi instead of Cpi1. An edit to one
 * read path does not reach the other.
 */
object MoneyValueAdapter : Y3.b_2<GetAvailableInvitationsAndLatestActivityQuery.Cpi> {
  private val FIELD_NAMES = listOf("amount", "currency")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetAvailableInvitationsAndLatestActivityQuery.Cpi {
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
    // Throws through !! when amount or currency never arrives. No default currency or zero amount
    // is filled in.
    return GetAvailableInvitationsAndLatestActivityQuery.Cpi(amount!!, currency!!)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi,
  ) {
    writer.name("amount")
    Y3.d_2.b.b(writer, customScalarAdapters, value.amount)
    writer.name("currency")
    Y3.d_2.a.b(writer, customScalarAdapters, value.currency)
  }
}
