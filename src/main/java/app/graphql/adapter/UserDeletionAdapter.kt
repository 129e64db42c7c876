/*
 * Converts the top-level Data of UserDeletionConfirmationMutation, handing its one
 * userDeletionConfirmationCreate field to UnusedFieldAdapter2 wrapped in obj() and nullable().
 * fromJson reads by name and then builds Data, while toJson goes through writeValue.
 */
package app.graphql.adapter

import app.graphql.UserDeletionConfirmationMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object UserDeletionAdapter : Adapter<UserDeletionConfirmationMutation.Data> {
  private val FIELD_NAMES = listOf("userDeletionConfirmationCreate")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): UserDeletionConfirmationMutation.Data {
    // Left null when the mutation result is absent or null, which gives Data(null).
    var userDeletionConfirmationCreate: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // nullable() returns null for a JSON null before obj() would try to open an object. obj()
        // then consumes the braces, so UnusedFieldAdapter2 only sees field names.
        0 ->  userDeletionConfirmationCreate =
                UnusedFieldAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UserDeletionConfirmationMutation.Data(userDeletionConfirmationCreate)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserDeletionConfirmationMutation.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserDeletionConfirmationMutation.Data,
  ) {
    writer.name("userDeletionConfirmationCreate")
    // Uses the same obj().nullable() chain as fromJson, so a null result is written as JSON null.
    UnusedFieldAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.userDeletionConfirmationCreate)
  }
}
