/*
 * Handles the CurrentUser level of GetMissingCharacteristicsQuery. It sits below
 * CurrentUserAdapter2 and passes its optional testerProfile field to
 * MissingCharacteristicsAdapter. Both fromJson and writeValue treat testerProfile as nullable, so
 * Data.currentUser.testerProfile may be null even when currentUser is present.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TesterProfileAdapter2 : Adapter<GetMissingCharacteristicsQuery.CurrentUser> {
  private val RESPONSE_NAMES = listOf("testerProfile")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetMissingCharacteristicsQuery.CurrentUser {
    var testerProfile: GetMissingCharacteristicsQuery.TesterProfile? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() supplies the braces of the nested testerProfile object, and nullable() accepts a
        // JSON null in its place.
        0 -> testerProfile = MissingCharacteristicsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetMissingCharacteristicsQuery.CurrentUser(
      testerProfile
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.CurrentUser,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.CurrentUser,
  ) {
    writer.name("testerProfile")
    MissingCharacteristicsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.testerProfile)
  }
}
