package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.UuidNode

object UuidAdapter: Y3.b_2<UuidNode> {
    private val RESPONSE_NAMES = listOf("uuid")

    /**
     * uuid is typed Any and required. A response that never supplies it throws
     * NullPointerException at the !!.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): UuidNode {
      var _uuid: Any? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _uuid = Y3.d_2.g.a(reader, customScalarAdapters)
          else -> break
        }
      }
      return UuidNode(
        uuid = _uuid!!
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: UuidNode) {
      writer.name("uuid")
      Y3.d_2.g.b(writer, customScalarAdapters, value.uuid)
    }

    }
