/*
 * Maps GetFeatureFlagQuery.FeatureFlag to and from a JSON object with a required enabled flag and
 * an optional name. Fields may come in any order, since fromJson collects them into locals before
 * building the result.
 */
package app.graphql.adapter

import app.graphql.GetFeatureFlagQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for converting results to and from Kotlin objects
 */
object FeatureStateAdapter : Adapter<GetFeatureFlagQuery.FeatureFlag> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetFeatureFlagQuery.FeatureFlag {
        // Nullable only while reading; by the time the result is built it must have been set.
        var enabled: Boolean? = null
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> enabled =
                    BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> name =
                    NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the response never contained enabled, enabled!! throws NullPointerException, while a
        // missing name just yields null.
        return GetFeatureFlagQuery.FeatureFlag(enabled = enabled!!, name = name)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetFeatureFlagQuery.FeatureFlag,
    ) {
        // Both keys are written every time, including name when it is null.
        writer.name("enabled")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    private val RESPONSE_NAMES = listOf("enabled", "name")
}
