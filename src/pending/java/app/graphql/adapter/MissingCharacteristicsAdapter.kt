package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery

/**
 * TesterProfile requires missingCharacteristics, while panels may be null when absent.
 */
object MissingCharacteristicsAdapter: Y3.b_2<GetMissingCharacteristicsQuery.TesterProfile> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetMissingCharacteristicsQuery.TesterProfile {
        var missingCharacteristics: GetMissingCharacteristicsQuery.MissingCharacteristics2? = null
        var panels: GetMissingCharacteristicsQuery.Panels? = null

        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> missingCharacteristics = Y3.d_2.d(PagedNodesAdapter, false, 1, null)
                    .a(reader, customScalarAdapters)
                // panels goes through NodeListAdapter, whose nodes list may itself be null.
                1 -> panels = Y3.d_2.b(Y3.d_2.d(NodeListAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // missingCharacteristics!! throws NullPointerException if the entry never arrived, so
        // profiles without it cannot be read.
        return GetMissingCharacteristicsQuery.TesterProfile(missingCharacteristics!!, panels)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetMissingCharacteristicsQuery.TesterProfile) {
        writer.name("missingCharacteristics")
        Y3.d_2.d(PagedNodesAdapter, false, 1, null).b(writer, customScalarAdapters, value.missingCharacteristics)
        writer.name("panels")
        Y3.d_2.b(Y3.d_2.d(NodeListAdapter, false, 1, null)).b(writer, customScalarAdapters, value.panels)
    }
    private val RESPONSE_NAMES = listOf("missingCharacteristics", "panels")
}
