/*
 * Converts the userDeletionConfirmationCreate result of UserDeletionConfirmationMutation, which
 * carries a single optional unused string, between JSON and UserDeletionConfirmationCreate.
 */
package app.graphql.adapter

import app.graphql.UserDeletionConfirmationMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnusedFieldAdapter2 : Adapter<UserDeletionConfirmationMutation.UserDeletionConfirmationCreate> {
  private val FIELD_NAMES = listOf("unused")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): UserDeletionConfirmationMutation.UserDeletionConfirmationCreate {
    // Null when the field is missing or JSON null, and construction does not fail on it because
    // there is no !!.
    var unused: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Index 0 is unused, the only entry in FIELD_NAMES; any other result ends the loop.
        0 ->  unused =
                NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return UserDeletionConfirmationMutation.UserDeletionConfirmationCreate(unused)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UserDeletionConfirmationMutation.UserDeletionConfirmationCreate,
  ) {
    writer.name("unused")
    // NullableStringAdapter writes JSON null for a null value, so the unused key is emitted either
    // way.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.unused)
  }
}
