/*
 * Reads and writes GetFeatureFlagQuery.GetFeatureByNameWithPercentage, whose one field featureFlag
 * is a nested object handled by FeatureStateAdapter. It sits between
 * GetFeatureByNameWithPercentageAdapter above and FeatureStateAdapter below. Each level relies on
 * the obj() wrapper of its parent to open and close its JSON object.
 */
package app.graphql.adapter

import app.graphql.GetFeatureFlagQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for converting results to and from Kotlin objects
 */
object FeatureFlagAdapter :
    Adapter<GetFeatureFlagQuery.GetFeatureByNameWithPercentage> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetFeatureFlagQuery.GetFeatureByNameWithPercentage {
        // Null when the key is missing or holds JSON null; a repeated key keeps the last value.
        var featureFlag: GetFeatureFlagQuery.FeatureFlag? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> featureFlag = FeatureStateAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetFeatureFlagQuery.GetFeatureByNameWithPercentage(featureFlag = featureFlag)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetFeatureFlagQuery.GetFeatureByNameWithPercentage,
    ) {
        // Written even when featureFlag is null, so the output always carries the key.
        writer.name("featureFlag")
        FeatureStateAdapter.obj().nullable().toJson(
            writer,
            customScalarAdapters,
            value.featureFlag,
        )
    }

    private val RESPONSE_NAMES = listOf("featureFlag")
}
