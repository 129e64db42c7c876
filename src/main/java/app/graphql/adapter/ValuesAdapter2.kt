/*
 * Converts GetPanelCharacteristicsByIdQuery.CharacteristicValues, a required list of strings,
 * between JSON and its model. fromJson reads values from an object that the caller has opened, and
 * writeValue writes it back under the same name. Both directions use StringAdapter.list().
 */
package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

object ValuesAdapter2 : Adapter<GetPanelCharacteristicsByIdQuery.CharacteristicValues> {
  private val FIELD_NAMES = listOf(
    "values"
  )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.CharacteristicValues {
    var values: List<String>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Neither the list nor its items are wrapped in nullable(), so this expects a JSON array
        // of strings.
        0 -> values = StringAdapter.list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If values never appears, !! throws NullPointerException. An empty array gives an empty list.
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
    writer.name("values")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.values)
  }
}
