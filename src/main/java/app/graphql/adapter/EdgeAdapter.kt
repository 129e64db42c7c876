/*
 * Reads and writes one edge of the completed-tests connection. An edge is a required cursor string
 * plus an optional node, which TesterProfileAdapter4 parses inside obj().
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.Edge
import app.graphql.GetCompletedTestsDataQuery.Node
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EdgeAdapter: Adapter<Edge> {
    private val RESPONSE_NAMES = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
      var _cursor: String? = null
      var _node: Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // cursor uses the non-null StringAdapter and is checked by !! below, so an edge must
          // carry a cursor.
          0 -> _cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _node = TesterProfileAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // node stays null when it is missing or null. cursor!! throws NullPointerException when the
      // cursor name never appeared.
      return Edge(
        cursor = _cursor!!,
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      // A null node is written as JSON null. Otherwise TesterProfileAdapter4 writes its fields
      // inside braces.
      TesterProfileAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }

    }
