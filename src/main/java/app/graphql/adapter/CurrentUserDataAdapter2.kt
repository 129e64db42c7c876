/*
 * Converts the top-level Data of GetApplicantTestDescriptorQuery between JSON and Data. Its one
 * field, currentUser, is handed to ApplicantDescriptorAndroidAdapter wrapped with obj() and
 * nullable(). fromJson fills a local variable by name and then builds Data, while toJson emits the
 * same field back through writeValue.
 */
package app.graphql.adapter

import app.graphql.GetApplicantTestDescriptorQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserDataAdapter2 : Adapter<GetApplicantTestDescriptorQuery.Data> {
  private val FIELD_NAMES = listOf("currentUser")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetApplicantTestDescriptorQuery.Data {
    // Stays null if currentUser never appears, so Data is built with a null user rather than
    // failing.
    var currentUser: GetApplicantTestDescriptorQuery.CurrentUser? = null
    while (true) {
      // Index 0 is the position of currentUser in FIELD_NAMES, and any other result ends the loop,
      // so the list and the when branches must change together.
      when (reader.selectName(FIELD_NAMES)) {
        0 ->  currentUser =
                ApplicantDescriptorAndroidAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetApplicantTestDescriptorQuery.Data(currentUser)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetApplicantTestDescriptorQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetApplicantTestDescriptorQuery.Data,
  ) {
    writer.name("currentUser")
    ApplicantDescriptorAndroidAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
