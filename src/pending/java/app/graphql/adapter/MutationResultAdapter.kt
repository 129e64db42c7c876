package app.graphql.adapter

import app.graphql.ParticipantSignupMutation

object MutationResultAdapter : Y3.b_2<ParticipantSignupMutation.ParticipantSignup> {
  private val FIELD_NAMES = listOf("success", "errors")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): ParticipantSignupMutation.ParticipantSignup {
    var success: Boolean? = null
    var errors: ParticipantSignupMutation.Errors? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  success =
                Y3.d_2.f.a(reader, customScalarAdapters)
        // errors is parsed by ProfileInputAdapter. Its own fields may all be null even when this
        // object is present.
        1 ->  errors =
                Y3.d_2.d(ProfileInputAdapter, false, 1, null).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both success and errors are required. A response missing either one throws a
    // NullPointerException here instead of returning a partial result.
    return ParticipantSignupMutation.ParticipantSignup(success!!, errors!!)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: ParticipantSignupMutation.ParticipantSignup,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: ParticipantSignupMutation.ParticipantSignup,
  ) {
    writer.name("success")
    Y3.d_2.f.b(writer, customScalarAdapters, value.success)
    writer.name("errors")
    Y3.d_2.d(ProfileInputAdapter, false, 1, null).b(writer, customScalarAdapters, value.errors)
  }
}
