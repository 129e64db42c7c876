package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads the pageInfo of completedSessions; hasNextPage and hasPreviousPage are required.
 */
object PageInfoAdapter : Adapter<GetCompletedTestsDataQuery.PageInfo> {
  private val RESPONSE_NAMES = listOf("hasNextPage", "startCursor", "hasPreviousPage", "endCursor")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedTestsDataQuery.PageInfo {
    var hasNextPage: Boolean? = null
    var startCursor: String? = null
    var hasPreviousPage: Boolean? = null
    var endCursor: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        1 -> startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCompletedTestsDataQuery.PageInfo(hasNextPage = hasNextPage!!, startCursor = startCursor, hasPreviousPage = hasPreviousPage!!, endCursor = endCursor)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedTestsDataQuery.PageInfo) {
    writer.name("hasNextPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    writer.name("startCursor")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)
    writer.name("hasPreviousPage")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    writer.name("endCursor")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
  }
}
