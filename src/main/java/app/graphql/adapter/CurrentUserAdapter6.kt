/*
 * Reads and writes the query's Data object as JSON, whose only field is currentUser. Both
 * directions hand the nested object to TesterAccountAdapter, wrapped so that a null value is
 * accepted.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery.CurrentUser
import app.graphql.GetAvailableInvitationsAndLatestActivityQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter6 : Adapter<Data> {
  private val FIELD_NAMES: List<String> = listOf("currentUser")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var _currentUser: CurrentUser? = null
    while(true) {
      // selectName returns 0 when the next key is currentUser. Any other result ends the loop, so
      // currentUser stays null if that key never appears.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> {
          _currentUser = TesterAccountAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }
    return Data(
      currentUser = _currentUser
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
    writer.name("currentUser")
    TesterAccountAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
  }
}
