package app.graphql.adapter

import app.graphql.GetSurveyEntryURLQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of GetSurveyEntryURLQuery; reading is not supported.
 */
object GetSurveyEntryURLVariablesAdapter : Adapter<GetSurveyEntryURLQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetSurveyEntryURLQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetSurveyEntryURLQuery) {
    writer.name("invitationId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.invitationId)
  }
}
