package app.graphql

import Y3.b_2
import Y3.d
import Y3.k_2
import Y3.u_2
import app.graphql.adapter.ParticipantSignupAdapter
import app.graphql.adapter.ParticipantSignupVariablesAdapter
import app.graphql.input.ParticipantSignupParamsInput
import c4.g_2

/**
 * The single params value is sent as $params and nested as input { params } in the document.
 * Equality follows params, as in any data class.
 */
data class ParticipantSignupMutation(
  val params: ParticipantSignupParamsInput
) : u_2<ParticipantSignupMutation.Data> {
  override fun name(): String = "ParticipantSignupMutation"

  // GraphQL document of the operation.
  override fun c(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun a(writer: g_2, customScalarAdapters: k_2) {
    ParticipantSignupVariablesAdapter.write(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun b(): b_2<Data> = ParticipantSignupAdapter.d()

  data class Data(
    val participantSignup: ParticipantSignup?
  ) : u_2.a_2

  data class ParticipantSignup(
    val success: Boolean,
    val errors: Errors
  )

  /**
   * Holds one nullable list per field selected under errors in OPERATION_DOCUMENT. Adding a field
   * here means adding it to that selection too.
   */
  data class Errors(
    val country: List<Any>?,
    val email: List<Any>?,
    val firstName: List<Any>?,
    val lastName: List<Any>?,
    val password: List<Any>?,
    val paypalEmail: List<Any>?,
    val postalCode: List<Any>?,
    val testerDevices: List<Any>?,
    val username: List<Any>?
  )

  companion object {
    /**
     * Returned by id() as the identifier of OPERATION_DOCUMENT, so the two should change together.
     */
    const val OPERATION_ID: String =
        "f91c33f99326c59b428214b10072e3178162bce1227c158b3fdb975161a22c13"

    val OPERATION_DOCUMENT: String =
        "mutation ParticipantSignupMutation(${'$'}params: ParticipantSignupParamsInput!) { participantSignup(input: { params: ${'$'}params } ) { success errors { country email firstName lastName password paypalEmail postalCode testerDevices username } } }"
  }
}
