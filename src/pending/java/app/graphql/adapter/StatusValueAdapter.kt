package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.TesterPaymentNode
import app.graphql.GetCompletedTestsDataQuery.Value

object StatusValueAdapter: Y3.b_2<TesterPaymentNode> {
    private val RESPONSE_NAMES = listOf("status", "value")

    /**
     * Both fields are required, and a missing status or value throws NullPointerException at its
     * !!. Index 0 is "status" and 1 is "value".
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): TesterPaymentNode {
      var _status: String? = null
      var _value: Value? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _status = Y3.d_2.a.a(reader, customScalarAdapters)
          1 -> _value = Y3.d_2.d(UnitValueAdapter, false).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return TesterPaymentNode(
        status = _status!!,
        value = _value!!
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: TesterPaymentNode) {
      writer.name("status")
      Y3.d_2.a.b(writer, customScalarAdapters, value.status)

      writer.name("value")
      Y3.d_2.d(UnitValueAdapter, false).b(writer, customScalarAdapters, value.value)
    }

    }
