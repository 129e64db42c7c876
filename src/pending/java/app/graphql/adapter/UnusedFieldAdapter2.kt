package app.graphql.adapter

import app.graphql.UserDeletionConfirmationMutation

/**
 * Parses the inner object of UserDeletionAdapter's userDeletionConfirmationCreate field, which
 * carries only one optional string.
 */
object UnusedFieldAdapter2 : Y3.b_2<UserDeletionConfirmationMutation.UserDeletionConfirmationCreate1> {
  private val FIELD_NAMES = listOf("unused")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): UserDeletionConfirmationMutation.UserDeletionConfirmationCreate1 {
    var unused: String? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  unused =
                Y3.d_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // If unused never appears, the object is still built with null, so an object without that
    // field parses.
    return UserDeletionConfirmationMutation.UserDeletionConfirmationCreate1(unused)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate1,
  ) {
    writer.name("unused")
    Y3.d_2.i.b(writer, customScalarAdapters, value.unused)
  }
}
