/*
 * Describes a GraphQL query that looks up a feature flag by name and returns whether it is
 * enabled, along with its name. Apollo writes featureName through GetFeatureFlagQueryAdapter and
 * reads the response through GetFeatureByNameWithPercentageAdapter into the Data classes, which
 * mirror the query's selection set.
 */
package app.graphql

import app.graphql.adapter.GetFeatureByNameWithPercentageAdapter
import app.graphql.adapter.GetFeatureFlagQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class GetFeatureFlagQuery(
    val featureName: String,
) : Query<GetFeatureFlagQuery.Data> {
    override fun id(): String = "580567a5481f50f3bdfe3812b541aab4f3080ca7223dbb1636e1c96e022a8fcd"

    override fun name(): String = "getFeatureFlag"

    override fun document(): String = query

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetFeatureFlagQueryAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = GetFeatureByNameWithPercentageAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    /**
     * Both this field and featureFlag are nullable, so a caller needs a fallback when either is
     * missing, such as data?.getFeatureByNameWithPercentage?.featureFlag?.enabled ?: false.
     */
    data class Data(val getFeatureByNameWithPercentage: GetFeatureByNameWithPercentage?) : Query.Data

    data class GetFeatureByNameWithPercentage(val featureFlag: FeatureFlag?)

    data class FeatureFlag(
        val enabled: Boolean,
        val name: String?
    )

    companion object {
        /**
         * Must stay in step with the Data classes: a field added here also needs a property there
         * and handling in the response adapter.
         */
        val query: String
            get() = "query getFeatureFlag(\$featureName: String!) { getFeatureByNameWithPercentage(featureName: \$featureName) { featureFlag { enabled name } } }"
    }
}
