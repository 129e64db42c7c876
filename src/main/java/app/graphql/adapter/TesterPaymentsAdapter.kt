package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads the testerPayments of a completed session; each node is read by StatusValueAdapter.
 */
object TesterPaymentsAdapter : Adapter<GetCompletedTestsDataQuery.TesterPayments> {
  private val RESPONSE_NAMES = listOf("nodes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedTestsDataQuery.TesterPayments {
    var nodes: List<GetCompletedTestsDataQuery.Node1>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> nodes = StatusValueAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCompletedTestsDataQuery.TesterPayments(nodes = nodes)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedTestsDataQuery.TesterPayments) {
    writer.name("nodes")
    StatusValueAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
