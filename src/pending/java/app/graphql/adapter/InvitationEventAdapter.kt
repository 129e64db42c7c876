package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery

/**
 * Reads the latestActivity entry. Its invitation field is an Invitation1 read by
 * ProjectRefAdapter, not the full Invitation read by InvitationAdapter.
 */
object InvitationEventAdapter: Y3.b_2<GetAvailableInvitationsAndLatestActivityQuery.LatestActivity> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "invitation", "profileId", "provider", "timeStamp")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetAvailableInvitationsAndLatestActivityQuery.LatestActivity {
    var id: String? = null
    var invitation: GetAvailableInvitationsAndLatestActivityQuery.Invitation1? = null
    var profileId: String? = null
    var provider: String? = null
    var timeStamp: String? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> id = Y3.d_2.a.a(reader, customScalarAdapters)
        1 -> invitation = Y3.d_2.d(ProjectRefAdapter,
            false).a(reader, customScalarAdapters)
        2 -> profileId = Y3.d_2.a.a(reader, customScalarAdapters)
        3 -> provider = Y3.d_2.a.a(reader, customScalarAdapters)
        // timeStamp is kept as the raw string, with no parsing in this adapter.
        4 -> timeStamp = Y3.d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // All five fields are required. If any one is missing, including the nested invitation, !!
    // throws NullPointerException.
    return GetAvailableInvitationsAndLatestActivityQuery.LatestActivity(
      id = id!!,
      invitation = invitation!!,
      profileId = profileId!!,
      provider = provider!!,
      timeStamp = timeStamp!!
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.LatestActivity
  ) {
    // Written in RESPONSE_NAMES order, mirroring a().
    writer.name("id")
    Y3.d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("invitation")
    Y3.d_2.d(ProjectRefAdapter, false).b(writer, customScalarAdapters, value.invitation)
    writer.name("profileId")
    Y3.d_2.a.b(writer, customScalarAdapters, value.profileId)
    writer.name("provider")
    Y3.d_2.a.b(writer, customScalarAdapters, value.provider)
    writer.name("timeStamp")
    Y3.d_2.a.b(writer, customScalarAdapters, value.timeStamp)
  }
}
