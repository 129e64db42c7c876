/*
 * Has the same fields, steps and required-field rules as MoneyAdapter, but produces the Cpi type
 * of GetAvailableInvitationsAndLatestActivityQuery. amount is read as an Int and currency as a
 * String, and both are gathered by name before the object is built.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MoneyValueAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Cpi> {
  /**
   * Positions here are the branch numbers in fromJson (amount is 0, currency is 1), so reordering
   * the list means renumbering the when.
   */
  private val FIELD_NAMES = listOf("amount", "currency")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetAvailableInvitationsAndLatestActivityQuery.Cpi {
    var amount: Int? = null
    var currency: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 ->  amount =
                IntAdapter.fromJson(reader, customScalarAdapters)
        1 ->  currency =
                StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If amount or currency is absent, !! throws, so a Cpi is only ever built with both values
    // present.
    return GetAvailableInvitationsAndLatestActivityQuery.Cpi(amount!!, currency!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi,
  ) {
    writer.name("amount")
    IntAdapter.toJson(writer, customScalarAdapters, value.amount)
    writer.name("currency")
    // Output is always amount then currency, whatever order the input used.
    StringAdapter.toJson(writer, customScalarAdapters, value.currency)
  }
}
