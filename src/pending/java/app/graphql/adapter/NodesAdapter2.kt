package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.Accounts
import app.graphql.GetTesterInfoQuery.UuidNode

object NodesAdapter2: Y3.b_2<Accounts> {
    private val RESPONSE_NAMES = listOf("nodes")

    /**
     * Reads until the reader returns an index other than 0. A response without "nodes" leaves
     * nodes null.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Accounts {
      var _nodes: List<UuidNode?>? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _nodes = Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(UuidAdapter, false)))).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Accounts(
        nodes = _nodes
      )
    }

    /**
     * Writes "nodes" with the same adapter chain that a() reads it with.
     */
    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Accounts) {
      writer.name("nodes")
      Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(UuidAdapter, false)))).b(writer, customScalarAdapters, value.nodes)
    }

    }
