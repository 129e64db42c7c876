/*
 * Reads and writes the TesterPayments object, whose only key, nodes, is a list of delivery Node
 * objects, each read through DeliveryAdapter via obj(). SessionAdapter2 reaches this adapter
 * through obj() without nullable(), so a TesterPayments object must be present even when its nodes
 * list is not.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.GetCompletedTestQuery.Node
import app.graphql.GetCompletedTestQuery.TesterPayments

object SessionNodesAdapter : Adapter<TesterPayments> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "nodes",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TesterPayments {
    var nodes: List<Node?>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The declared type List<Node?>? lets both the list and each element be null.
        0 -> nodes = DeliveryAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> {
          // No !!, so a missing nodes key yields a TesterPayments whose nodes is null.
          return TesterPayments(
            nodes,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TesterPayments,
  ) {
    // The nullable wrappers on both the list and its elements let a null list or a null entry be
    // written as JSON null.
    writer.name("nodes")
    DeliveryAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
  }
}
