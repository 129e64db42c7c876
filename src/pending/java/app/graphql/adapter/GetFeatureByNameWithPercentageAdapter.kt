package app.graphql.adapter

import app.graphql.GetFeatureFlagQuery
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object GetFeatureByNameWithPercentageAdapter : b_2<GetFeatureFlagQuery.Data> {
    /**
     * The nested object is parsed through FeatureFlagAdapter, which in turn uses
     * FeatureStateAdapter.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): GetFeatureFlagQuery.Data {
        var getFeatureByNameWithPercentage: GetFeatureFlagQuery.GetFeatureByNameWithPercentage? =
            null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> getFeatureByNameWithPercentage =
                    d_2.b(d_2.d(FeatureFlagAdapter, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing getFeatureByNameWithPercentage is kept as null, not treated as an error.
        return GetFeatureFlagQuery.Data(getFeatureByNameWithPercentage = getFeatureByNameWithPercentage)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: GetFeatureFlagQuery.Data,
    ) {
        // The key must match RESPONSE_NAMES so this output can be read back by a.
        writer.name("getFeatureByNameWithPercentage")
        d_2.b(d_2.d(FeatureFlagAdapter, false)).b(
            writer,
            customScalarAdapters,
            value.getFeatureByNameWithPercentage,
        )
    }

    private val RESPONSE_NAMES = listOf("getFeatureByNameWithPercentage")
}
