package app.graphql.adapter

import app.graphql.ConnectWithPaypalMutation.ConnectWithPaypal
import app.graphql.ConnectWithPaypalMutation.Data

object ConnectWithPaypalMutationAdapter: Y3.b_2<Data> {
    private val RESPONSE_NAMES = listOf("connectWithPaypalMutation")

    /**
     * A missing connectWithPaypalMutation leaves that field null in Data. A present object without
     * success makes SuccessAdapter throw.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Data {
      var _connectWithPaypalMutation: ConnectWithPaypal? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _connectWithPaypalMutation = Y3.d_2.b(Y3.d_2.d(SuccessAdapter, false)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Data(
        connectWithPaypalMutation = _connectWithPaypalMutation
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Data) {
      writer.name("connectWithPaypalMutation")
      Y3.d_2.b(Y3.d_2.d(SuccessAdapter, false)).b(writer, customScalarAdapters, value.connectWithPaypalMutation)
    }

    }
