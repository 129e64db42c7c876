/*
 * Converts the currentUser object of GetAvailableInvitationsAndLatestActivityQuery between JSON
 * and CurrentUser. Its four fields go through different adapters. id and pk use the built-in
 * String and Any adapters, while InvitationsPageAdapter and NotificationSettingsAdapter, each
 * wrapped with obj() and nullable(), handle the two nested objects. fromJson gathers fields by
 * name and then requires id and pk, and writeValue emits all four in FIELD_NAMES order.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TesterAccountAdapter : Adapter<GetAvailableInvitationsAndLatestActivityQuery.CurrentUser> {
  private val FIELD_NAMES = listOf("id", "invitationsAndLatestActivity", "pk", "testerProfile")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetAvailableInvitationsAndLatestActivityQuery.CurrentUser {
    var id: String? = null
    var invitationsAndLatestActivity: GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity? = null
    // pk is typed Any and read through AnyAdapter, so it keeps whatever value AnyAdapter decodes,
    // with no conversion to a fixed type.
    var pk: Any? = null
    var testerProfile: GetAvailableInvitationsAndLatestActivityQuery.TesterProfile? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 ->  id =
                StringAdapter.fromJson(reader, customScalarAdapters)
        // The nested invitations object may be absent or JSON null; either way it stays null here.
        1 ->  invitationsAndLatestActivity =
                InvitationsPageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        2 ->  pk =
                AnyAdapter.fromJson(reader, customScalarAdapters)
        3 ->  testerProfile =
                NotificationSettingsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and pk are required and make !! throw when absent, while the two nested objects may be
    // null. For example, {"id":"u1","pk":"7"} gives CurrentUser("u1", null, "7", null).
    return GetAvailableInvitationsAndLatestActivityQuery.CurrentUser(id!!, invitationsAndLatestActivity, pk!!, testerProfile)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.CurrentUser,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.CurrentUser,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("invitationsAndLatestActivity")
    InvitationsPageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.invitationsAndLatestActivity)
    writer.name("pk")
    // AnyAdapter writes pk back according to its runtime type.
    AnyAdapter.toJson(writer, customScalarAdapters, value.pk)
    writer.name("testerProfile")
    NotificationSettingsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.testerProfile)
  }
}
