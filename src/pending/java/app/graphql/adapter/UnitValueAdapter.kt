package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import app.graphql.input.TesterPaymentValueUnits
import app.input.adapter.StringScalarAdapterI
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object UnitValueAdapter : b_2<GetCompletedTestsDataQuery.Value> {
    /**
     * Fields may arrive in any order. The loop runs until the reader yields an index outside
     * RESPONSE_NAMES, and the case numbers are positions in that list.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): GetCompletedTestsDataQuery.Value {
        var units: TesterPaymentValueUnits? = null
        var value: Int? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> units = StringScalarAdapterI.a(reader, customScalarAdapters)
                1 -> value = d_2.b.a(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required. If either key never appeared, its !! throws
        // NullPointerException instead of building a partial Value.
        return GetCompletedTestsDataQuery.Value(units = units!!, value = value!!)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: GetCompletedTestsDataQuery.Value,
    ) {
        writer.name("units")
        StringScalarAdapterI.b(writer, customScalarAdapters, value.units)
        writer.name("value")
        d_2.b.b(writer, customScalarAdapters, value.value)
    }

    /**
     * Order must match the when cases in a: "units" is 0 and "value" is 1.
     */
    private val RESPONSE_NAMES = listOf("units", "value")
}
