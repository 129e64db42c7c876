package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import app.graphql.input.TesterPaymentValueUnits
import app.input.adapter.TesterPaymentValueUnitsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads one testerPaymentsValueSummary entry; units and value are both required.
 */
object QuantityAdapter : Adapter<GetCompletedTestsDataQuery.TesterPaymentsValueSummary> {
  private val RESPONSE_NAMES = listOf("units", "value")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedTestsDataQuery.TesterPaymentsValueSummary {
    var units: TesterPaymentValueUnits? = null
    var value: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> units = TesterPaymentValueUnitsAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCompletedTestsDataQuery.TesterPaymentsValueSummary(units = units!!, value = value!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedTestsDataQuery.TesterPaymentsValueSummary) {
    writer.name("units")
    TesterPaymentValueUnitsAdapter.toJson(writer, customScalarAdapters, value.units)
    writer.name("value")
    IntAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
