package app.input.adapter

import app.graphql.input.CharacteristicValueAttributes
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

/**
 * Writes the input object CharacteristicValueAttributes; reading is not supported.
 */
object CharacteristicValueAttributesInputAdapter : Adapter<CharacteristicValueAttributes> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CharacteristicValueAttributes =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CharacteristicValueAttributes) {
    writer.name("characteristicId")
    StringAdapter.toJson(writer, customScalarAdapters, value.characteristicId)
    writer.name("characteristicValues")
    NullableAnyAdapter.list().toJson(writer, customScalarAdapters, value.characteristicValues)
  }
}
