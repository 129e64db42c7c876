package app.input.adapter

import app.graphql.input.TesterDemographicInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

/**
 * Writes the input object TesterDemographicInput; reading is not supported.
 */
object DemographicsInputAdapter : Adapter<TesterDemographicInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TesterDemographicInput =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TesterDemographicInput) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("values")
    NullableAnyAdapter.list().toJson(writer, customScalarAdapters, value.values)
  }
}
