package app.graphql.adapter

import app.graphql.UserDeletionConfirmationMutation

/**
 * Wraps the userDeletionConfirmationCreate result. The inner value is parsed by
 * UnusedFieldAdapter2 and may be null.
 */
object UserDeletionAdapter : Y3.b_2<UserDeletionConfirmationMutation.UserDeletionConfirmationCreate2> {
  private val FIELD_NAMES = listOf("userDeletionConfirmationCreate")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): UserDeletionConfirmationMutation.UserDeletionConfirmationCreate2 {
    var userDeletionConfirmationCreate: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate1? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  userDeletionConfirmationCreate =
                Y3.d_2.b(Y3.d_2.d(UnusedFieldAdapter2, false, 1, null)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing userDeletionConfirmationCreate field is not an error here, and the wrapper is
    // built with null.
    return UserDeletionConfirmationMutation.UserDeletionConfirmationCreate2(userDeletionConfirmationCreate)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate2,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate2,
  ) {
    // The name goes first, then the value, through the same UnusedFieldAdapter2 chain that reading
    // uses.
    writer.name("userDeletionConfirmationCreate")
    Y3.d_2.b(Y3.d_2.d(UnusedFieldAdapter2, false, 1, null)).b(writer, customScalarAdapters, value.userDeletionConfirmationCreate)
  }
}
