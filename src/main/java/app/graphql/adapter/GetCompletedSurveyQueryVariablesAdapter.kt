package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of GetCompletedSurveyQuery; reading is not supported.
 */
object GetCompletedSurveyQueryVariablesAdapter : Adapter<GetCompletedSurveyQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedSurveyQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedSurveyQuery) {
    writer.name("uid")
    AnyAdapter.toJson(writer, customScalarAdapters, value.uid)
  }
}
