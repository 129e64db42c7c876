package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.Adapters
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Adapter for an object holding one required "values" string list.
 */
object ValuesAdapter2 : Adapter<GetPanelCharacteristicsByIdQuery.CharacteristicValues> {
  private val FIELD_NAMES = listOf(
    "values"
  )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.CharacteristicValues {
    var values: List<String?>? = null
    // Any selectName result other than 0 ends the loop and the read.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> values = Adapters.list(Adapters.StringAdapter).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If "values" is absent, the !! throws rather than returning an object without a list.
    return GetPanelCharacteristicsByIdQuery.CharacteristicValues(
      values = values!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.CharacteristicValues,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.CharacteristicValues,
  ) {
    // Writes only the name/value pair. The caller must already have begun the enclosing JSON
    // object and must end it.
    writer.name("values")
    Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.values)
  }
}
