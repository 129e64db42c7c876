package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.ApplicantUsersEmailVerificationCreateMutation.ApplicantUsersEmailVerificationCreate
import c4.f_2
import c4.g_2

/**
 * Result of ApplicantUsersEmailVerificationCreateMutation. Its one key, unused, may stay null.
 */
object UnusedFieldAdapter : b_2<ApplicantUsersEmailVerificationCreate> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "unused",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2):
      ApplicantUsersEmailVerificationCreate {
    var unused: String? = null

    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> unused = d_2.i.a(reader, customScalarAdapters)
        else -> {
          // Built with a named argument, so reordering the constructor parameters does not affect
          // this call.
          return ApplicantUsersEmailVerificationCreate(
            unused = unused,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: ApplicantUsersEmailVerificationCreate,
  ) {
    writer.name("unused")
    d_2.i.b(writer, customScalarAdapters, value.unused)
  }
}
