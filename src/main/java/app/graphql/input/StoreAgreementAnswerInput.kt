/*
 * Input carrying an agreement answer for a session, where only clientMutationId may be left out.
 */
package app.graphql.input

import com.apollographql.apollo3.api.Optional

data class StoreAgreementAnswerInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val sessionReferenceId: String,
  val answer: AgreementAnswer
)
