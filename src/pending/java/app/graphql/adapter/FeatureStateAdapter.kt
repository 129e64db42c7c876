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
object FeatureStateAdapter : b_2<GetFeatureFlagQuery.FeatureFlag> {
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): GetFeatureFlagQuery.FeatureFlag {
        var enabled: Boolean? = null
        var name: String? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                // Index 0 is "enabled" and 1 is "name", following RESPONSE_NAMES.
                0 -> enabled =
                    d_2.f.a(reader, customScalarAdapters)
                1 -> name =
                    d_2.i.a(reader, customScalarAdapters)
                else -> break
            }
        }
        // enabled is required, and the !! throws when it is absent. name may stay null.
        return GetFeatureFlagQuery.FeatureFlag(enabled = enabled!!, name = name)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: GetFeatureFlagQuery.FeatureFlag,
    ) {
        // Writes enabled then name, in RESPONSE_NAMES order.
        writer.name("enabled")
        d_2.f.b(writer, customScalarAdapters, value.enabled)
        writer.name("name")
        d_2.i.b(writer, customScalarAdapters, value.name)
    }

    private val RESPONSE_NAMES = listOf("enabled", "name")
}
