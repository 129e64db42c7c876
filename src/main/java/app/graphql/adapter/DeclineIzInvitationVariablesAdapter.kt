package app.graphql.adapter

import app.graphql.DeclineIzInvitationMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Writes the variables of DeclineIzInvitationMutation; reading is not supported.
 */
object DeclineIzInvitationVariablesAdapter : Adapter<DeclineIzInvitationMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeclineIzInvitationMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeclineIzInvitationMutation) {
    writer.name("invitationId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.invitationId)
  }
}
