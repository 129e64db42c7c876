package app.graphql.input

import Y3.z_2

/**
 * clientMutationId may be left out; sessionReferenceId and answer must be given.
 */
data class StoreAgreementAnswerInput(
  val clientMutationId: z_2<String?> = z_2.a_2,
  val sessionReferenceId: String,
  val answer: AgreementAnswer
)
