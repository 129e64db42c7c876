package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery

object ValuesAdapter: Y3.b_2<GetPanelCharacteristicsByIdQuery.CharacteristicValues1> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetPanelCharacteristicsByIdQuery.CharacteristicValues1 {
        // values is required. values!! throws NullPointerException when the entry is absent, but
        // an empty list is accepted.
        var values: List<String>? = null

        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> values = Y3.d_2.a(Y3.d_2.a).a(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetPanelCharacteristicsByIdQuery.CharacteristicValues1(values!!)
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetPanelCharacteristicsByIdQuery.CharacteristicValues1) {
        writer.name("values")
        Y3.d_2.a(Y3.d_2.a).d(writer, customScalarAdapters, value.values)
    }
    private val RESPONSE_NAMES = listOf("values")
}
