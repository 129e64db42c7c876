/*
 * Converts one invitation JSON object into
 * GetAvailableInvitationsAndLatestActivityQuery.Invitation and back. fromJson loops over
 * selectName and stores each known field in a local variable, then builds the Invitation once the
 * object ends. toJson emits the ten fields in RESPONSE_NAMES order, using the same scalar adapter
 * for each field as fromJson. The nested project is handled by ProjectConfigAdapter wrapped in
 * obj() but not nullable(). InvitationsPageAdapter reads lists of these through
 * obj().list().nullable().
 */
package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes one invitation: nine scalar fields plus a project object read by
 * ProjectConfigAdapter.
 */
object InvitationAdapter: Adapter<GetAvailableInvitationsAndLatestActivityQuery.Invitation> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("campaignId", "id", "invitePlanId", "inviteRoundId",
      "panelistId", "profileId", "sessionDuration", "signature", "status", "project")

  /**
   * selectName returns a position in RESPONSE_NAMES, so the branch numbers below must stay in step
   * with that list. Inserting a name shifts every later index.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetAvailableInvitationsAndLatestActivityQuery.Invitation {
    var campaignId: String? = null
    var id: String? = null
    var invitePlanId: String? = null
    var inviteRoundId: String? = null
    var panelistId: String? = null
    var profileId: String? = null
    var sessionDuration: String? = null
    var signature: String? = null
    var status: String? = null
    var project: GetAvailableInvitationsAndLatestActivityQuery.Project? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> campaignId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> invitePlanId = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> inviteRoundId = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> panelistId = StringAdapter.fromJson(reader, customScalarAdapters)
        5 -> profileId = StringAdapter.fromJson(reader, customScalarAdapters)
        // sessionDuration and status are read with NullableStringAdapter rather than StringAdapter. They are the
        // only fields passed on as null when absent.
        6 -> sessionDuration = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> signature = StringAdapter.fromJson(reader, customScalarAdapters)
        8 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // project has no nullable() wrapper, unlike the optional nested objects elsewhere, so it
        // is expected to be an object here.
        9 -> project = ProjectConfigAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each !! throws NullPointerException if its key never appeared. This happens after the whole
    // object has been consumed, so one missing key rejects the entire invitation.
    return GetAvailableInvitationsAndLatestActivityQuery.Invitation(
      campaignId = campaignId!!,
      id = id!!,
      invitePlanId = invitePlanId!!,
      inviteRoundId = inviteRoundId!!,
      panelistId = panelistId!!,
      profileId = profileId!!,
      sessionDuration = sessionDuration,
      signature = signature!!,
      status = status,
      project = project!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetAvailableInvitationsAndLatestActivityQuery.Invitation
  ) {
    // No beginObject or endObject call here; the caller's obj() wrapper supplies the braces around
    // these ten name/value pairs.
    writer.name("campaignId")
    StringAdapter.toJson(writer, customScalarAdapters, value.campaignId)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("invitePlanId")
    StringAdapter.toJson(writer, customScalarAdapters, value.invitePlanId)
    writer.name("inviteRoundId")
    StringAdapter.toJson(writer, customScalarAdapters, value.inviteRoundId)
    writer.name("panelistId")
    StringAdapter.toJson(writer, customScalarAdapters, value.panelistId)
    writer.name("profileId")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
    writer.name("sessionDuration")
    // A null property is written as JSON null, which matches what fromJson accepts for this field.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.sessionDuration)
    writer.name("signature")
    StringAdapter.toJson(writer, customScalarAdapters, value.signature)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("project")
    ProjectConfigAdapter.obj().toJson(writer, customScalarAdapters, value.project)
  }
}
