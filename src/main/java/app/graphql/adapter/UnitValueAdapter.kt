/*
 * Reads and writes GetCompletedTestsDataQuery.Value, a JSON object with two required fields. The
 * first is units, converted by TesterPaymentValueUnitsAdapter, and the second is an integer value.
 * Both are collected in any order and checked only when the result is built.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import app.graphql.input.TesterPaymentValueUnits
import app.input.adapter.TesterPaymentValueUnitsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for converting results to and from Kotlin objects
 */
object UnitValueAdapter : Adapter<GetCompletedTestsDataQuery.Value> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCompletedTestsDataQuery.Value {
        var units: TesterPaymentValueUnits? = null
        // Shares the name value with the toJson parameter, but it is a local of fromJson only.
        var value: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> units = TesterPaymentValueUnitsAdapter.fromJson(reader, customScalarAdapters)
                1 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If either key is missing, its !! throws NullPointerException. Arguments are evaluated
        // left to right, so a response lacking both keys fails on units.
        return GetCompletedTestsDataQuery.Value(units = units!!, value = value!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestsDataQuery.Value,
    ) {
        writer.name("units")
        // Neither field is nullable, so both keys are always written.
        TesterPaymentValueUnitsAdapter.toJson(writer, customScalarAdapters, value.units)
        writer.name("value")
        IntAdapter.toJson(writer, customScalarAdapters, value.value)
    }

    /**
     * Order must match the when cases in fromJson: "units" is 0 and "value" is 1.
     */
    private val RESPONSE_NAMES = listOf("units", "value")
}
