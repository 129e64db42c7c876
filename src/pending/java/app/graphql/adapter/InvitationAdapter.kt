package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery

/**
 * Reads and writes one invitation: nine scalar fields plus a project object read by
 * InvitationProjectAdapter.
 */
object InvitationAdapter: Y3.b_2<GetAvailableInvitationsAndLatestActivityQuery.Invitation> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("campaignId", "id", "invitePlanId", "inviteRoundId",
      "panelistId", "profileId", "sessionDuration", "signature", "status", "project")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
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
      // Each index selects a name in RESPONSE_NAMES. If a field appears twice, it keeps the last
      // value read.
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> campaignId = Y3.d_2.a.a(reader, customScalarAdapters)
        1 -> id = Y3.d_2.a.a(reader, customScalarAdapters)
        2 -> invitePlanId = Y3.d_2.a.a(reader, customScalarAdapters)
        3 -> inviteRoundId = Y3.d_2.a.a(reader, customScalarAdapters)
        4 -> panelistId = Y3.d_2.a.a(reader, customScalarAdapters)
        5 -> profileId = Y3.d_2.a.a(reader, customScalarAdapters)
        // sessionDuration and status are read with Y3.d_2.i rather than Y3.d_2.a. They are the
        // only fields passed on as null when absent.
        6 -> sessionDuration = Y3.d_2.i.a(reader, customScalarAdapters)
        7 -> signature = Y3.d_2.a.a(reader, customScalarAdapters)
        8 -> status = Y3.d_2.i.a(reader, customScalarAdapters)
        9 -> project = Y3.d_2.d(InvitationProjectAdapter,
            false).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Every other field is asserted with !!, so a response lacking any of them throws
    // NullPointerException instead of building a partial Invitation.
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

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.Invitation
  ) {
    // Fields are written in the same order as RESPONSE_NAMES. Keep the two in step when adding a
    // field.
    writer.name("campaignId")
    Y3.d_2.a.b(writer, customScalarAdapters, value.campaignId)
    writer.name("id")
    Y3.d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("invitePlanId")
    Y3.d_2.a.b(writer, customScalarAdapters, value.invitePlanId)
    writer.name("inviteRoundId")
    Y3.d_2.a.b(writer, customScalarAdapters, value.inviteRoundId)
    writer.name("panelistId")
    Y3.d_2.a.b(writer, customScalarAdapters, value.panelistId)
    writer.name("profileId")
    Y3.d_2.a.b(writer, customScalarAdapters, value.profileId)
    writer.name("sessionDuration")
    Y3.d_2.i.b(writer, customScalarAdapters, value.sessionDuration)
    writer.name("signature")
    Y3.d_2.a.b(writer, customScalarAdapters, value.signature)
    writer.name("status")
    Y3.d_2.i.b(writer, customScalarAdapters, value.status)
    writer.name("project")
    Y3.d_2.d(InvitationProjectAdapter, false).b(writer, customScalarAdapters, value.project)
  }
}
