package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetCompletedTestQuery.PaymentNode
import app.graphql.GetCompletedTestQuery.TesterPayments2
import c4.f_2
import c4.g_2

object SessionNodesAdapter : b_2<TesterPayments2> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "nodes",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): TesterPayments2 {
    var nodes: List<PaymentNode?>? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        // The declared type List<PaymentNode?>? lets both the list and each element be null.
        0 -> nodes = d_2.b(d_2.a(d_2.b(d_2.d(DeliveryAdapter, false)))).a(reader, customScalarAdapters)
        else -> {
          // No !!, so a missing nodes key yields a TesterPayments2 whose nodes is null.
          return TesterPayments2(
            nodes,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: TesterPayments2,
  ) {
    writer.name("nodes")
    d_2.b(d_2.a(d_2.b(d_2.d(DeliveryAdapter, false)))).b(writer, customScalarAdapters, value.nodes)
  }
}
