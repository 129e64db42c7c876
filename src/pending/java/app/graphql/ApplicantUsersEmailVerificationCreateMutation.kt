package app.graphql

import Y3.b_2
import Y3.d
import Y3.k_2
import Y3.u_2
import app.graphql.adapter.EmailVerificationCreateAdapter
import c4.g_2

class ApplicantUsersEmailVerificationCreateMutation :
    u_2<ApplicantUsersEmailVerificationCreateMutation.Data> {
  override fun name(): String = "ApplicantUsersEmailVerificationCreateMutation"

  // GraphQL document of the operation.
  override fun c(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // The operation has no variables to write.
  override fun a(writer: g_2, customScalarAdapters: k_2) {
  }

  // Adapter that reads the response data.
  override fun b(): b_2<Data> =
      EmailVerificationCreateAdapter.d()

  /**
   * The operation has no variables or state, so every instance equals every other. hashCode uses
   * the class hash to stay consistent with this.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class ==
      ApplicantUsersEmailVerificationCreateMutation::class

  override fun hashCode(): Int = ApplicantUsersEmailVerificationCreateMutation::class.hashCode()

  data class Data(
    val applicantUsersEmailVerificationCreate: ApplicantUsersEmailVerificationCreate?
  ) : u_2.a_2

  data class ApplicantUsersEmailVerificationCreate(
    val unused: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "0fdfe15df6a987dd7cf55c85f1458a2a4bc4d417884ea8ea236e77805572961f"

    /**
     * The input object is empty, and the only selected field is unused, which matches the single
     * property of ApplicantUsersEmailVerificationCreate.
     */
    val OPERATION_DOCUMENT: String =
        "mutation ApplicantUsersEmailVerificationCreateMutation { applicantUsersEmailVerificationCreate(input: {  } ) { unused } }"
  }
}
