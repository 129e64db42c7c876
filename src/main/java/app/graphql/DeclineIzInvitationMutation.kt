/*
 * Describes the GraphQL mutation that declines an invitation by its id and reads back a nullable
 * success flag. The single invitationId property is the request's only variable, which
 * DeclineIzInvitationVariablesAdapter writes in serializeVariables. The same property is the sole
 * basis of equals, hashCode and toString. The response is parsed into Data through
 * DeclineIzInvitationAdapter.
 */
package app.graphql

import app.graphql.adapter.DeclineIzInvitationAdapter
import app.graphql.adapter.DeclineIzInvitationVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class DeclineIzInvitationMutation(
  val invitationId: Any,
) : Mutation<DeclineIzInvitationMutation.Data> {
  override fun id(): String = "9255492213565d433e5571877e4d359f92343dbec63e006b3619ce8375281a34"

  override fun document(): String = DOCUMENT

  override fun name(): String = "DeclineIzInvitation"

  override fun adapter(): Adapter<Data> = DeclineIzInvitationAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DeclineIzInvitationVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }


  override fun equals(other: Any?):Boolean {
      if (this === other) return true
      if (other !is DeclineIzInvitationMutation) return false
      
      if (invitationId != other.invitationId) return false
      
      return true
  }

  /**
   * Hashes only invitationId, which keeps it consistent with equals: two instances built with
   * equal ids give the same hash.
   */
  override fun hashCode() = invitationId.hashCode()

  override fun toString(): String =
      "DeclineIzInvitationMutation(invitationId=" + invitationId + ")"

  data class Data(
    val declineIzInvitation: DeclineIzInvitation?,
  ) : Mutation.Data

  data class DeclineIzInvitation(
    val success: Boolean?,
  )

  companion object {
    /**
     * The backslash stops Kotlin string interpolation, so the text carries a literal $invitationId
     * for the server to bind.
     */
    val DOCUMENT: String
      get() = "mutation DeclineIzInvitation(\$invitationId: UUID!) { declineIzInvitation(input: { invitationId: \$invitationId } ) { success } }"
  }
}
