/*
 * Converts GetPanelCharacteristicsByIdQuery.CurrentUser between JSON and its model, and delegates
 * its only field, testerProfile, to PanelAdapter. CurrentUserAdapter3 parses currentUser through
 * this object, and this object in turn calls PanelAdapter. fromJson assumes the object is already
 * open, and writeValue assumes that the caller opens and closes it.
 */
package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TesterProfileAdapter3 : Adapter<GetPanelCharacteristicsByIdQuery.CurrentUser> {
  private val FIELD_NAMES = listOf(
    "testerProfile"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.CurrentUser {
    var testerProfile: GetPanelCharacteristicsByIdQuery.TesterProfile? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj() handles the begin/end of the profile object around PanelAdapter. The
        // nullable wrapper accepts JSON null before that happens.
        0 -> testerProfile = PanelAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    // testerProfile is optional. An absent or null field gives a CurrentUser whose testerProfile
    // is null.
    return GetPanelCharacteristicsByIdQuery.CurrentUser(
      testerProfile = testerProfile
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.CurrentUser
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.CurrentUser
  ) {
    // The name is written even when the profile is null, which produces testerProfile: null.
    writer.name("testerProfile")
    PanelAdapter.obj().nullable()
      .toJson(writer, customScalarAdapters, value.testerProfile)
  }
}
