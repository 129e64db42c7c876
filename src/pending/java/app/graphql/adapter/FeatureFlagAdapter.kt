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
object FeatureFlagAdapter :
    b_2<GetFeatureFlagQuery.GetFeatureByNameWithPercentage> {
    /**
     * This adapter sits between GetFeatureByNameWithPercentageAdapter and FeatureStateAdapter.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): GetFeatureFlagQuery.GetFeatureByNameWithPercentage {
        var featureFlag: GetFeatureFlagQuery.FeatureFlag? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> featureFlag = d_2.b(d_2.d(FeatureStateAdapter, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // featureFlag may be null. Only when it is present must it carry enabled.
        return GetFeatureFlagQuery.GetFeatureByNameWithPercentage(featureFlag = featureFlag)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: GetFeatureFlagQuery.GetFeatureByNameWithPercentage,
    ) {
        writer.name("featureFlag")
        d_2.b(d_2.d(FeatureStateAdapter, false)).b(
            writer,
            customScalarAdapters,
            value.featureFlag,
        )
    }

    private val RESPONSE_NAMES = listOf("featureFlag")
}
