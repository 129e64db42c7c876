/*
 * Converts the latest-activity JSON object into LatestActivity and back. fromJson gathers five
 * fields and hands the nested invitation to ProjectRefAdapter under obj(). toJson writes the
 * fields back in the same order. Every field is required: none uses a nullable adapter, and each
 * is forced with !! when the object is built.
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object InvitationEventAdapter: Adapter<GetAvailableInvitationsAndLatestActivityQuery.LatestActivity> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "invitation", "profileId", "provider", "timeStamp")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.LatestActivity {
    var id: String? = null
    var invitation: GetAvailableInvitationsAndLatestActivityQuery.Invitation1? = null
    var profileId: String? = null
    var provider: String? = null
    var timeStamp: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // ProjectRefAdapter yields Invitation1. This is a smaller type than the Invitation read by
        // InvitationAdapter and holds only an id and a project.
        1 -> invitation = ProjectRefAdapter.obj().fromJson(reader, customScalarAdapters)
        2 -> profileId = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> provider = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> timeStamp = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If any of the five keys is missing, the matching !! throws NullPointerException, so a
    // partial activity object is rejected as a whole.
    return GetAvailableInvitationsAndLatestActivityQuery.LatestActivity(
      id = id!!,
      invitation = invitation!!,
      profileId = profileId!!,
      provider = provider!!,
      timeStamp = timeStamp!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.LatestActivity
  ) {
    // Written in RESPONSE_NAMES order, mirroring fromJson().
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("invitation")
    // Written through obj() so the invitation gets its own braces, matching how fromJson reads it.
    ProjectRefAdapter.obj().toJson(writer, customScalarAdapters, value.invitation)
    writer.name("profileId")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
    writer.name("provider")
    StringAdapter.toJson(writer, customScalarAdapters, value.provider)
    writer.name("timeStamp")
    StringAdapter.toJson(writer, customScalarAdapters, value.timeStamp)
  }
}
