/*
 * Parses and writes the MissingCharacteristics page of GetMissingCharacteristicsQuery: a count and
 * a list of nodes whose elements are delegated to QuestionAdapter. fromJson stores whatever names
 * selectName matches and builds the page once the object's fields run out. toJson calls
 * writeValue, which writes totalCount before nodes.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Maps MissingCharacteristics; both totalCount and nodes may be null.
 */
object PagedNodesAdapter : Adapter<GetMissingCharacteristicsQuery.MissingCharacteristics> {
  /**
   * totalCount is index 0 and nodes is index 1, matching the case labels in fromJson and the write
   * order in writeValue.
   */
  private val RESPONSE_NAMES = listOf("totalCount", "nodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetMissingCharacteristicsQuery.MissingCharacteristics {
    var totalCount: Int? = null
    var nodes: List<GetMissingCharacteristicsQuery.Node?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> nodes = QuestionAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // There is no !! here, so a response with neither field still produces
    // MissingCharacteristics(null, null) rather than failing.
    return GetMissingCharacteristicsQuery.MissingCharacteristics(
      totalCount,
      nodes,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.MissingCharacteristics,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.MissingCharacteristics,
  ) {
    writer.name("totalCount")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("nodes")
    QuestionAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
