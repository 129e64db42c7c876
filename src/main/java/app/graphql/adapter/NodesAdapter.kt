/*
 * Reads and writes the Panels value of GetListOfProfilesQuery, which holds one optional list of
 * nodes whose elements are parsed by PositionAdapter. PanelCharacteristicsAdapter reaches it
 * through obj().nullable() for its panels field.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NodesAdapter : Adapter<GetListOfProfilesQuery.Panels> {
  private val RESPONSE_NAMES = listOf("nodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.Panels {
    var nodes: List<GetListOfProfilesQuery.Node?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Read the chain from the inside out: obj() handles each element, nullable() lets an
        // element be null, list() reads the array, and the outer nullable() lets the whole field
        // be null. For example, [null, {...}] gives a two-item list whose first item is null.
        0 -> nodes = PositionAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetListOfProfilesQuery.Panels(
      nodes
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Panels,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Panels,
  ) {
    writer.name("nodes")
    PositionAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
