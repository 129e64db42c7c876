/*
 * Reads and writes the Characteristics connection of GetPanelCharacteristicsByIdQuery; its one
 * field, nodes, is a list of Node entries parsed by CharacteristicAdapter. fromJson consumes the
 * names of an already opened object and builds Characteristics once the loop ends. writeValue
 * writes nodes back through the same chain of adapters, so reading and writing handle nulls the
 * same way.
 */
package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ResultNodesAdapter : Adapter<GetPanelCharacteristicsByIdQuery.Characteristics> {
  private val FIELD_NAMES = listOf(
    "nodes"
  )


  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.Characteristics {
    // nodes stays null if the field never appears, which gives the same result as an explicit JSON
    // null.
    var nodes: List<GetPanelCharacteristicsByIdQuery.Node?>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Both the list and each entry may be null, and null entries keep their position.
        // obj() wraps every item in begin/end object, without buffering.
        0 -> nodes = CharacteristicAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetPanelCharacteristicsByIdQuery.Characteristics(
      nodes = nodes
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Characteristics
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Characteristics
  ) {
    // An empty list is written as an empty array and stays distinct from null.
    writer.name("nodes")
    CharacteristicAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
