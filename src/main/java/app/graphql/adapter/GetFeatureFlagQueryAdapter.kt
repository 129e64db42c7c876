package app.graphql.adapter

import app.graphql.GetFeatureFlagQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of GetFeatureFlagQuery; reading is not supported.
 */
object GetFeatureFlagQueryAdapter : Adapter<GetFeatureFlagQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetFeatureFlagQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetFeatureFlagQuery) {
    writer.name("featureName")
    StringAdapter.toJson(writer, customScalarAdapters, value.featureName)
  }
}
