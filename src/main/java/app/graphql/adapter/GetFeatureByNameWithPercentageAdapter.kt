/*
 * Top-level adapter for GetFeatureFlagQuery.Data. It reads the getFeatureByNameWithPercentage
 * field and passes its object to FeatureFlagAdapter, which in turn passes featureFlag to
 * FeatureStateAdapter. Each level wraps the next with obj(), so the nested adapter works inside
 * its own JSON object. Each level also uses nullable(), so a JSON null at that level becomes null
 * without calling the nested adapter.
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
object GetFeatureByNameWithPercentageAdapter : Adapter<GetFeatureFlagQuery.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetFeatureFlagQuery.Data {
        // Stays null if the key never appears, which gives the same result as an explicit null.
        var getFeatureByNameWithPercentage: GetFeatureFlagQuery.GetFeatureByNameWithPercentage? =
            null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A later duplicate of the key overwrites an earlier one.
                0 -> getFeatureByNameWithPercentage =
                    FeatureFlagAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetFeatureFlagQuery.Data(getFeatureByNameWithPercentage = getFeatureByNameWithPercentage)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetFeatureFlagQuery.Data,
    ) {
        // The key must match RESPONSE_NAMES so this output can be read back by fromJson.
        writer.name("getFeatureByNameWithPercentage")
        FeatureFlagAdapter.obj().nullable().toJson(
            writer,
            customScalarAdapters,
            value.getFeatureByNameWithPercentage,
        )
    }

    private val RESPONSE_NAMES = listOf("getFeatureByNameWithPercentage")
}
