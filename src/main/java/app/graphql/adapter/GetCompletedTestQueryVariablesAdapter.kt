package app.graphql.adapter

import app.graphql.GetCompletedTestQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of GetCompletedTestQuery; reading is not supported.
 */
object GetCompletedTestQueryVariablesAdapter : Adapter<GetCompletedTestQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedTestQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedTestQuery) {
    writer.name("uid")
    AnyAdapter.toJson(writer, customScalarAdapters, value.uid)
  }
}
