package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ValuesAdapter4 : b_2<GetListOfProfilesQuery.CharacteristicValues2> {
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): GetListOfProfilesQuery.CharacteristicValues2 {
        var values: List<Any?>? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> values = d_2.a(d_2.a).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // values is required. If the key never appears, the !! throws NullPointerException.
        return GetListOfProfilesQuery.CharacteristicValues2(values = values!!)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: GetListOfProfilesQuery.CharacteristicValues2,
    ) {
        // Written under the same key it is read from, so a round trip keeps the list.
        writer.name("values")
        d_2.a(d_2.a).d(writer, customScalarAdapters, value.values)
    }

    private val RESPONSE_NAMES = listOf("values")
}
