package app.graphql.input

import Y3.z_2

/**
 * Fields defaulting to z_2.a_2 may be left out; the rest must be given.
 */
data class ParticipantSignupParamsInput(
  val appliedFromMobile: z_2<Boolean> = z_2.a_2,
  val email: String,
  val firstName: String,
  val lastName: String,
  val password: String,
  val paypalEmail: z_2<String?> = z_2.a_2,
  val postalCode: z_2<String?> = z_2.a_2,
  val username: String,
  val testerDevices: z_2<List<*>> = z_2.a_2
)
