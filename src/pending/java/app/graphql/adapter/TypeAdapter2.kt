package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.Node

object TypeAdapter2: Y3.b_2<Node> {
    private val RESPONSE_NAMES = listOf("type")

    /**
     * type is optional. When it is never read, Node is built with a null type.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Node {
      var _type: String? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _type = Y3.d_2.i.a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Node(
        type = _type
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Node) {
      writer.name("type")
      Y3.d_2.i.b(writer, customScalarAdapters, value.type)
    }

    }
