/*
 * Reads and writes the top-level Data of GetMissingCharacteristicsQuery, whose only field,
 * currentUser, is handed to TesterProfileAdapter2 wrapped in obj() and nullable(). A JSON null and
 * an absent currentUser both yield Data(null), and writeValue writes null back when currentUser is
 * null.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter2 : Adapter<GetMissingCharacteristicsQuery.Data> {
  private val RESPONSE_NAMES = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetMissingCharacteristicsQuery.Data {
    var currentUser: GetMissingCharacteristicsQuery.CurrentUser? = null
    // Loops until selectName returns anything but 0, which ends the reading of this object's
    // fields. If currentUser appears twice, the later value wins.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> currentUser = TesterProfileAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetMissingCharacteristicsQuery.Data(
      currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetMissingCharacteristicsQuery.Data,
  ) {
    writer.name("currentUser")
    TesterProfileAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
