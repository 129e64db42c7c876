/*
 * Reads and writes the TesterProfile object of GetPanelCharacteristicsByIdQuery. It holds a
 * nullable panel, read through CharacteristicsDataAdapter, and a required characteristics object,
 * read through QuestionNodesAdapter. Neither method opens or closes the TesterProfile object
 * itself.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.GetPanelCharacteristicsByIdQuery.Characteristics1
import app.graphql.GetPanelCharacteristicsByIdQuery.Panel
import app.graphql.GetPanelCharacteristicsByIdQuery.TesterProfile

object PanelAdapter : Adapter<TesterProfile> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "panel",
    "characteristics",
  )

  /**
   * Only characteristics is unwrapped with !!, so a missing characteristics key throws
   * NullPointerException. A missing or null panel just leaves TesterProfile.panel null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TesterProfile {
    var panel: Panel? = null
    var characteristics: Characteristics1? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> panel = CharacteristicsDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // characteristics is read without the nullable wrapper that panel uses.
        1 -> characteristics = QuestionNodesAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> {
          val _characteristics = characteristics!!

          return TesterProfile(
            panel,
            _characteristics,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TesterProfile,
  ) {
    // panel is written first and is always present as a key, with JSON null when value.panel is
    // null.
    writer.name("panel")
    CharacteristicsDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.panel)
    writer.name("characteristics")
    QuestionNodesAdapter.obj().toJson(writer, customScalarAdapters, value.characteristics)
  }
}
