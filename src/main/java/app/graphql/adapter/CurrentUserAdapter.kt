/*
 * Maps the top-level data object of GetListOfProfilesQuery. Its only field, currentUser, is handed
 * to TesterProfileAdapter. Both directions wrap that adapter in obj() and nullable(), so a JSON
 * null currentUser becomes a null property, and a null property is written back as JSON null.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter: Adapter<GetListOfProfilesQuery.Data> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.Data {
    var currentUser: GetListOfProfilesQuery.CurrentUser? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> currentUser = TesterProfileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No field is forced with !!, so a response without currentUser still yields Data with
    // currentUser = null.
    return GetListOfProfilesQuery.Data(
      currentUser = currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Data
  ) {
    writer.name("currentUser")
    TesterProfileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
