package app.graphql.adapter

import app.graphql.ConnectWithPaypalMutation.ConnectWithPaypal

object SuccessAdapter: Y3.b_2<ConnectWithPaypal> {
    private val RESPONSE_NAMES = listOf("success")

    /**
     * success is required. If the reader never returns index 0, the !! throws NullPointerException
     * instead of defaulting to false.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): ConnectWithPaypal {
      var _success: Boolean? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _success = Y3.d_2.f.a(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConnectWithPaypal(
        success = _success!!
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: ConnectWithPaypal) {
      writer.name("success")
      Y3.d_2.f.b(writer, customScalarAdapters, value.success)
    }

    }
