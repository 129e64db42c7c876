/*
 * Maps the currentUser object, whose single field testerProfile is read and written through
 * PanelCharacteristicsAdapter wrapped in obj() and nullable(). CurrentUserAdapter calls this
 * adapter for its currentUser field, forming the chain Data, CurrentUser, TesterProfile.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TesterProfileAdapter: Adapter<GetListOfProfilesQuery.CurrentUser> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("testerProfile")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.CurrentUser {
    var testerProfile: GetListOfProfilesQuery.TesterProfile? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> testerProfile = PanelCharacteristicsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No field is required here. A missing or null testerProfile key gives a CurrentUser with
    // testerProfile = null instead of an exception.
    return GetListOfProfilesQuery.CurrentUser(
      testerProfile = testerProfile
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.CurrentUser
  ) {
    writer.name("testerProfile")
    PanelCharacteristicsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.testerProfile)
  }
}
