package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery

object DeliveryNodeListAdapter: Y3.b_2<GetCompletedSurveyQuery.TesterPayments> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetCompletedSurveyQuery.TesterPayments {
        // nodes is null when the entry is absent, and each Node inside may be null too, per
        // List<Node?>?. A non-null Node still needs all four fields; see VendorDeliveryAdapter.
        var nodes: List<GetCompletedSurveyQuery.Node?>? = null

        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> nodes = Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(VendorDeliveryAdapter, false, 1, null)))).a(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        return GetCompletedSurveyQuery.TesterPayments(nodes)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetCompletedSurveyQuery.TesterPayments) {
        writer.name("nodes")
        Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(VendorDeliveryAdapter, false, 1, null)))).b(writer, customScalarAdapters, value.nodes)
    }
    private val RESPONSE_NAMES = listOf("nodes")
}
