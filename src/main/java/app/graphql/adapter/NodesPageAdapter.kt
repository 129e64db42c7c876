/*
 * Converts the Characteristics1 object of GetListOfProfilesQuery, which holds a nodes array whose
 * entries CharacteristicSummaryAdapter reads and writes as Node2 values. fromJson collects nodes
 * by name and wraps it, and writeValue emits it through the same adapter chain.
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

object NodesPageAdapter : Adapter<GetListOfProfilesQuery.Characteristics1> {
  private val FIELD_NAMES = listOf("nodes")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetListOfProfilesQuery.Characteristics1 {
    // Both the list and each entry may be null, matching the nullable() on each side of list().
    var nodes: List<GetListOfProfilesQuery.Node2?>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Index 0 is nodes; any other selectName result leaves the loop.
        0 ->  nodes =
                CharacteristicSummaryAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing nodes field yields Characteristics1(null), not an error and not an empty
    // list.
    return GetListOfProfilesQuery.Characteristics1(nodes)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Characteristics1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Characteristics1,
  ) {
    writer.name("nodes")
    // A null list is written as JSON null, and null entries are written as null array elements.
    CharacteristicSummaryAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
