package app.graphql.input

import com.apollographql.apollo3.api.Optional

/**
 * Fields defaulting to Optional.Absent may be left out; the rest must be given.
 */
data class ParticipantSignupParamsInput(
  val appliedFromMobile: Optional<Boolean?> = Optional.Absent,
  val email: String,
  val firstName: String,
  val lastName: String,
  val password: String,
  val paypalEmail: Optional<String?> = Optional.Absent,
  val postalCode: Optional<String?> = Optional.Absent,
  val username: String,
  val testerDevices: Optional<List<String>?> = Optional.Absent
)
