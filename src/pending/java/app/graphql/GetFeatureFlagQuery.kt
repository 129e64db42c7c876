package app.graphql

import app.graphql.adapter.GetFeatureByNameWithPercentageAdapter
import app.graphql.adapter.GetFeatureFlagQueryAdapter
import app.graphql.api.Adapter
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.Operation
import app.graphql.api.obj
import app.graphql.json.JsonWriter

/**
 * featureName fills a non-null String! variable, so it is always sent.
 */
data class GetFeatureFlagQuery(
    val featureName: String,
) : Operation<GetFeatureFlagQuery.Data> {
    override fun id(): String = "580567a5481f50f3bdfe3812b541aab4f3080ca7223dbb1636e1c96e022a8fcd"

    override fun name(): String = "getFeatureFlag"

    override fun document(): String = query

    override fun serialize(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetFeatureFlagQueryAdapter.write(writer, customScalarAdapters, this)
    }

    override fun responseAdapter(): Adapter<Data> = GetFeatureByNameWithPercentageAdapter.obj()

    /**
     * Both getFeatureByNameWithPercentage and featureFlag are nullable, so callers must handle
     * null at either level before reading enabled.
     */
    data class Data(val getFeatureByNameWithPercentage: GetFeatureByNameWithPercentage?) : Operation.Data

    data class GetFeatureByNameWithPercentage(val featureFlag: FeatureFlag?)

    data class FeatureFlag(
        val enabled: Boolean,
        val name: String?
    )

    companion object {
        val query: String
            get() = "query getFeatureFlag(\$featureName: String!) { getFeatureByNameWithPercentage(featureName: \$featureName) { featureFlag { enabled name } } }"
    }
}
