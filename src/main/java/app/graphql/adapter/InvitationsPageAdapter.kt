/*
 * Maps the object that holds the invitations list and the latest activity. Each list element goes
 * to InvitationAdapter and the activity to InvitationEventAdapter. Both fields are optional: a
 * JSON null or a missing key leaves the property null, and toJson writes null back for it.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object InvitationsPageAdapter: Adapter<GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("invitations", "latestActivity")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity {
    var invitations: List<GetAvailableInvitationsAndLatestActivityQuery.Invitation>? = null
    var latestActivity: GetAvailableInvitationsAndLatestActivityQuery.LatestActivity? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Wrapping order matters. obj() reads each element as an object, list() reads the array of
        // them, and nullable() lets the whole array be null. No nullable() sits between obj() and
        // list(), so a null element is not accepted as null.
        0 -> invitations = InvitationAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        1 -> latestActivity = InvitationEventAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity(
      invitations = invitations,
      latestActivity = latestActivity
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity
  ) {
    writer.name("invitations")
    // Uses the same adapter chain as fromJson, so the written array has the shape fromJson reads.
    InvitationAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.invitations)
    writer.name("latestActivity")
    InvitationEventAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.latestActivity)
  }
}
