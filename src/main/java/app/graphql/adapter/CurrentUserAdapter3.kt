/*
 * Converts the top-level Data of GetPanelCharacteristicsByIdQuery to and from JSON, and hands its
 * one field, currentUser, to TesterProfileAdapter3. fromJson reads names from an object that its
 * caller has already opened. writeValue writes a name and its value into an object that the caller
 * must open and close, so neither method begins or ends the outer object.
 */
package app.graphql.adapter

import app.graphql.GetPanelCharacteristicsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter3 : Adapter<GetPanelCharacteristicsByIdQuery.Data> {
  private val FIELD_NAMES = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetPanelCharacteristicsByIdQuery.Data {
    var currentUser: GetPanelCharacteristicsByIdQuery.CurrentUser? = null
    // selectName returns the position of the matched name in FIELD_NAMES, so 0 means currentUser.
    // Any other result, such as reaching the end of the object, leaves the loop.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // JSON null or an absent field both yield null. Otherwise TesterProfileAdapter3 reads
        // inside an object that obj() opens and closes.
        0 -> currentUser =
          TesterProfileAdapter3.obj().nullable()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetPanelCharacteristicsByIdQuery.Data(
      currentUser = currentUser
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Data
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPanelCharacteristicsByIdQuery.Data
  ) {
    writer.name("currentUser")
    TesterProfileAdapter3.obj().nullable()
      .toJson(writer, customScalarAdapters, value.currentUser)
  }
}
