package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation
import app.input.adapter.CharacteristicValueAttributesInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Writes the variables of CharacteristicValuesEnsureMutation; reading is not supported.
 */
object CharacteristicValuesEnsureVariablesAdapter : Adapter<CharacteristicValuesEnsureMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CharacteristicValuesEnsureMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CharacteristicValuesEnsureMutation) {
    writer.name("characteristicValuesInputs")
    CharacteristicValueAttributesInputAdapter.obj().list().toJson(writer, customScalarAdapters, value.characteristicValuesInputs)
  }
}
