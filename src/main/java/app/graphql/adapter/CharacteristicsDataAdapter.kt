/*
 * Reads and writes the one-key Panel object of GetPanelCharacteristicsByIdQuery, which
 * PanelAdapter reaches through obj().nullable(), and obj() handles the surrounding braces.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.GetPanelCharacteristicsByIdQuery.Characteristics
import app.graphql.GetPanelCharacteristicsByIdQuery.Panel

/**
 * Panel carries one key, characteristics, read through ResultNodesAdapter.
 */
object CharacteristicsDataAdapter : Adapter<Panel> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "characteristics",
  )

  /**
   * characteristics stays null both when the key is absent and when its JSON value is null,
   * because the nullable wrapper returns null for a null value. The two cases give the same Panel.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Panel {
    var characteristics: Characteristics? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> characteristics = ResultNodesAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> {
          // characteristics is passed without !!, so a Panel may be built with it null.
          return Panel(
            characteristics,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Panel,
  ) {
    // The key is always written, as null when value.characteristics is null.
    writer.name("characteristics")
    ResultNodesAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.characteristics)
  }
}
