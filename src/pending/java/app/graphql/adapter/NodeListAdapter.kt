package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery

object NodeListAdapter: Y3.b_2<GetMissingCharacteristicsQuery.Panels> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetMissingCharacteristicsQuery.Panels {
        // nodes is null when absent, and its entries may themselves be null, per
        // List<PanelTitle?>?.
        var nodes: List<GetMissingCharacteristicsQuery.PanelTitle?>? = null

        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> nodes = Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(NodeTitleAdapter, false, 1, null)))).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetMissingCharacteristicsQuery.Panels(nodes)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetMissingCharacteristicsQuery.Panels) {
        // Uses the same nested chain as the read, so both sides agree on the list shape.
        writer.name("nodes")
        Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(NodeTitleAdapter, false, 1, null)))).b(writer, customScalarAdapters, value.nodes)
    }
    private val RESPONSE_NAMES = listOf("nodes")
}
