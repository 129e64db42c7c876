package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery

/**
 * Reads the page of invitations together with the latest activity. Both parts are nullable and
 * stay null when missing.
 */
object InvitationsPageAdapter: Y3.b_2<GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("invitations", "latestActivity")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity {
    var invitations: List<GetAvailableInvitationsAndLatestActivityQuery.Invitation>? = null
    var latestActivity: GetAvailableInvitationsAndLatestActivityQuery.LatestActivity? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        // Each list element goes through InvitationAdapter, so one invitation missing a required
        // field makes this whole call throw.
        0 -> invitations = Y3.d_2.b(Y3.d_2.a(Y3.d_2.d(InvitationAdapter,
            false))).a(reader, customScalarAdapters)
        1 -> latestActivity = Y3.d_2.b(Y3.d_2.d(InvitationEventAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity(
      invitations = invitations,
      latestActivity = latestActivity
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity
  ) {
    writer.name("invitations")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.d(InvitationAdapter,
        false))).b(writer, customScalarAdapters, value.invitations)
    // Written after invitations, following RESPONSE_NAMES order.
    writer.name("latestActivity")
    Y3.d_2.b(Y3.d_2.d(InvitationEventAdapter,
        false)).b(writer, customScalarAdapters, value.latestActivity)
  }
}
