/*
 * Reads and writes the Value object nested under a delivery Node's value key, which
 * DeliveryAdapter reaches through obj(). units is read with TesterPaymentValueUnitsAdapter and
 * value with IntAdapter, and toJson writes units before value.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.GetCompletedTestQuery.Value
import app.graphql.input.TesterPaymentValueUnits
import app.input.adapter.TesterPaymentValueUnitsAdapter

/**
 * Value pairs units with an Int value, and both keys are required.
 */
object MeasureAdapter : Adapter<Value> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "units",
    "value",
  )

  /**
   * If either key is missing, its local stays null and the !! in the else branch throws
   * NullPointerException instead of building a partial Value. A repeated key overwrites the
   * earlier reading.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Value {
    var units: TesterPaymentValueUnits? = null
    var value: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> units = TesterPaymentValueUnitsAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          val _units = units!!
          val _value = value!!

          return Value(
            _units,
            _value,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Value,
  ) {
    writer.name("units")
    TesterPaymentValueUnitsAdapter.toJson(writer, customScalarAdapters, value.units)
    writer.name("value")
    IntAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
