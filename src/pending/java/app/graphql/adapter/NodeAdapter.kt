package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation.Edge
import app.graphql.CharacteristicValuesEnsureMutation.Node

object NodeAdapter: Y3.b_2<Edge> {
    private val RESPONSE_NAMES = listOf("node")

    /**
     * Any index besides 0 ends the loop. A repeated "node" overwrites the earlier value, and an
     * absent one leaves node null.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Edge {
      var _node: Node? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _node = Y3.d_2.b(Y3.d_2.d(CharacteristicNodeAdapter, false)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Edge(
        node = _node
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Edge) {
      writer.name("node")
      Y3.d_2.b(Y3.d_2.d(CharacteristicNodeAdapter, false)).b(writer, customScalarAdapters, value.node)
    }

    }
