package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery

/**
 * Builds PanelTitle from the single "title" entry; title stays null when that entry never arrives,
 * so no field is required here.
 */
object NodeTitleAdapter: Y3.b_2<GetMissingCharacteristicsQuery.PanelTitle> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetMissingCharacteristicsQuery.PanelTitle {
        var title: String? = null

        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> title = Y3.d_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetMissingCharacteristicsQuery.PanelTitle(title)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetMissingCharacteristicsQuery.PanelTitle) {
        writer.name("title")
        Y3.d_2.i.b(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES = listOf("title")
}
