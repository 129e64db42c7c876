/*
 * Maps GetCompletedSurveyQuery.Value, an integer value paired with a units enum, to and from JSON.
 * fromJson takes the fields in any order, reading units through TesterPaymentValueUnitsAdapter and
 * value through IntAdapter, and then requires both. writeValue writes units first and then value.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import app.graphql.input.TesterPaymentValueUnits
import app.input.adapter.TesterPaymentValueUnitsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ValueUnitsAdapter : Adapter<GetCompletedSurveyQuery.Value> {
  private val FIELD_NAMES = listOf(
    "units",
    "value"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCompletedSurveyQuery.Value {
    var units: TesterPaymentValueUnits? = null
    var value: Int? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> units = TesterPaymentValueUnitsAdapter.fromJson(reader, customScalarAdapters)
        // IntAdapter reads a non-null integer, so a JSON null here makes the read fail rather than
        // giving null.
        1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fields are required, so a missing units or value makes !! throw NullPointerException.
    return GetCompletedSurveyQuery.Value(
      units = units!!,
      value = value!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.Value
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.Value
  ) {
    writer.name("units")
    TesterPaymentValueUnitsAdapter.toJson(writer, customScalarAdapters, value.units)

    writer.name("value")
    IntAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
