/*
 * Reads and writes the Cpi1 amount-and-currency pair of
 * GetAvailableInvitationsAndLatestActivityQuery as the inner fields of a JSON object, using the
 * built-in Int and String adapters. fromJson gathers both fields by name, in either order, and
 * then requires both. writeValue emits amount first, then currency.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MoneyAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.Cpi1> {
  private val FIELD_NAMES = listOf("amount", "currency")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetAvailableInvitationsAndLatestActivityQuery.Cpi1 {
    var amount: Int? = null
    var currency: String? = null
    // A repeated field overwrites the earlier value, and the loop ends on the first selectName
    // result that is neither 0 nor 1.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 ->  amount =
                IntAdapter.fromJson(reader, customScalarAdapters)
        1 ->  currency =
                StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required: if either never appeared, !! throws a NullPointerException instead
    // of returning a partial Cpi1.
    return GetAvailableInvitationsAndLatestActivityQuery.Cpi1(amount!!, currency!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi1,
  ) {
    // Neither toJson nor writeValue opens or closes an object; an obj() wrapper at the call site
    // supplies the braces.
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Cpi1,
  ) {
    writer.name("amount")
    IntAdapter.toJson(writer, customScalarAdapters, value.amount)
    writer.name("currency")
    StringAdapter.toJson(writer, customScalarAdapters, value.currency)
  }
}
