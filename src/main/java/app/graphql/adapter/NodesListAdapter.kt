/*
 * Reads and writes the Characteristics object of GetListOfProfilesQuery, whose only field is a
 * nodes array of characteristic entries.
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

/**
 * Works like NodesPageAdapter, but entries are Node1 values read through
 * CharacteristicDetailsAdapter. The list and its entries may both be null.
 */
object NodesListAdapter : Adapter<GetListOfProfilesQuery.Characteristics> {
  private val FIELD_NAMES = listOf("nodes")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetListOfProfilesQuery.Characteristics {
    // Stays null when nodes is absent, so an absent field and a JSON null both give
    // Characteristics(null).
    var nodes: List<GetListOfProfilesQuery.Node1?>? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // The chain reads from the inside out: obj() frames each entry as an object, the first
        // nullable() allows a null entry, list() reads the array, and the outer nullable() allows
        // a null array. For example, [{…}, null] becomes a two-element list whose second element
        // is null.
        0 ->  nodes =
                CharacteristicDetailsAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetListOfProfilesQuery.Characteristics(nodes)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Characteristics,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Characteristics,
  ) {
    writer.name("nodes")
    // Uses the same adapter chain as fromJson, so nulls at either level are written as JSON null.
    CharacteristicDetailsAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
