package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery

/**
 * Same shape as NodeTitleAdapter but produces Panel2, the type QuestionAdapter uses for "panel".
 * Title is null when absent.
 */
object PanelTitleAdapter: Y3.b_2<GetMissingCharacteristicsQuery.Panel2> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetMissingCharacteristicsQuery.Panel2 {
        var title: String? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> title = Y3.d_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetMissingCharacteristicsQuery.Panel2(title)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetMissingCharacteristicsQuery.Panel2) {
        writer.name("title")
        Y3.d_2.i.b(writer, customScalarAdapters, value.title)
    }
    private val RESPONSE_NAMES = listOf("title")
}
