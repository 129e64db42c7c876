package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.Edge
import app.graphql.GetCompletedTestsDataQuery.Node

object EdgeAdapter: Y3.b_2<Edge> {
    private val RESPONSE_NAMES = listOf("cursor", "node")

    /**
     * Index 0 is "cursor" and 1 is "node". cursor is required, so an edge without it fails at the
     * !! with NullPointerException. node may be absent and stays null.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Edge {
      var _cursor: String? = null
      var _node: Node? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _cursor = Y3.d_2.a.a(reader, customScalarAdapters)
          1 -> _node = Y3.d_2.b(Y3.d_2.d(TesterProfileAdapter4, false)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Edge(
        cursor = _cursor!!,
        node = _node
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Edge) {
      writer.name("cursor")
      Y3.d_2.a.b(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Y3.d_2.b(Y3.d_2.d(TesterProfileAdapter4, false)).b(writer, customScalarAdapters, value.node)
    }

    }
