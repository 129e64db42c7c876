/*
 * Reads and writes the ApplicantUsersEmailVerificationCreate result of
 * ApplicantUsersEmailVerificationCreateMutation, which has one nullable string key, unused.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.ApplicantUsersEmailVerificationCreateMutation.ApplicantUsersEmailVerificationCreate

object UnusedFieldAdapter : Adapter<ApplicantUsersEmailVerificationCreate> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "unused",
  )

  /**
   * Nothing is required. With the key absent or null, the loop still returns an
   * ApplicantUsersEmailVerificationCreate with unused null, and an object with no keys at all
   * gives the same result.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ApplicantUsersEmailVerificationCreate {
    var unused: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> unused = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          return ApplicantUsersEmailVerificationCreate(
            unused = unused,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ApplicantUsersEmailVerificationCreate,
  ) {
    // Written even when null, as JSON null.
    writer.name("unused")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.unused)
  }
}
