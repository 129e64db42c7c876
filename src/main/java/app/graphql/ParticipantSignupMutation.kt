/*
 * Defines a GraphQL participantSignup mutation that sends one ParticipantSignupParamsInput and
 * reads back a success flag plus error messages for each field. ParticipantSignupVariablesAdapter
 * writes the params variable from this object. ParticipantSignupAdapter, wrapped by obj(), parses
 * the reply into Data, ParticipantSignup and Errors, and Errors mirrors the nine fields selected
 * in the document.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.ParticipantSignupAdapter
import app.graphql.adapter.ParticipantSignupVariablesAdapter
import app.graphql.input.ParticipantSignupParamsInput

data class ParticipantSignupMutation(
  val params: ParticipantSignupParamsInput
) : Mutation<ParticipantSignupMutation.Data> {
  override fun name(): String = "ParticipantSignupMutation"

  // GraphQL document of the operation.
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ParticipantSignupVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun adapter(): Adapter<Data> = ParticipantSignupAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  data class Data(
    val participantSignup: ParticipantSignup?
  ) : Mutation.Data

  /**
   * errors is declared non-null whatever success holds, so every parsed ParticipantSignup carries
   * an Errors object, and the individual lists carry the messages.
   */
  data class ParticipantSignup(
    val success: Boolean,
    val errors: Errors
  )

  /**
   * Each list is nullable and keyed by input field. For example, a reply with success false may
   * carry one message in email while the other eight lists are null.
   */
  data class Errors(
    val country: List<String>?,
    val email: List<String>?,
    val firstName: List<String>?,
    val lastName: List<String>?,
    val password: List<String>?,
    val paypalEmail: List<String>?,
    val postalCode: List<String>?,
    val testerDevices: List<String>?,
    val username: List<String>?
  )

  companion object {
    const val OPERATION_ID: String =
        "f91c33f99326c59b428214b10072e3178162bce1227c158b3fdb975161a22c13"

    /**
     * Selecting all nine error fields here is what gives the adapter data for every Errors
     * property. Removing one from this string would leave that field absent from the reply.
     */
    val OPERATION_DOCUMENT: String =
        "mutation ParticipantSignupMutation(${'$'}params: ParticipantSignupParamsInput!) { participantSignup(input: { params: ${'$'}params } ) { success errors { country email firstName lastName password paypalEmail postalCode testerDevices username } } }"
  }
}
