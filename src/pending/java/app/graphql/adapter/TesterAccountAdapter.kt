package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery

object TesterAccountAdapter : Y3.b_2<GetAvailableInvitationsAndLatestActivityQuery.CurrentUser1> {
  /**
   * The branch numbers below follow this order: 0 is id, 1 is invitationsAndLatestActivity, 2 is
   * pk and 3 is testerProfile.
   */
  private val FIELD_NAMES = listOf("id", "invitationsAndLatestActivity", "pk", "testerProfile")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetAvailableInvitationsAndLatestActivityQuery.CurrentUser1 {
    var id: String? = null
    var invitationsAndLatestActivity: GetAvailableInvitationsAndLatestActivityQuery.InvitationsAndLatestActivity? = null
    // pk is kept as Any?, so no numeric or string form is assumed for it.
    var pk: Any? = null
    var testerProfile: GetAvailableInvitationsAndLatestActivityQuery.TesterProfile? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  id =
                Y3.d_2.a.a(reader, customScalarAdapters)
        1 ->  invitationsAndLatestActivity =
                Y3.d_2.b(Y3.d_2.d(InvitationsPageAdapter, false, 1, null)).a(reader, customScalarAdapters)
        2 ->  pk =
                Y3.d_2.g.a(reader, customScalarAdapters)
        3 ->  testerProfile =
                Y3.d_2.b(Y3.d_2.d(NotificationSettingsAdapter, false, 1, null)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and pk are required and throw through !! if absent. invitationsAndLatestActivity and
    // testerProfile stay null when missing.
    return GetAvailableInvitationsAndLatestActivityQuery.CurrentUser1(id!!, invitationsAndLatestActivity, pk!!, testerProfile)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.CurrentUser1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  /**
   * Fields are written in FIELD_NAMES order, each name immediately before its value.
   */
  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.CurrentUser1,
  ) {
    writer.name("id")
    Y3.d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("invitationsAndLatestActivity")
    Y3.d_2.b(Y3.d_2.d(InvitationsPageAdapter, false, 1, null)).b(writer, customScalarAdapters, value.invitationsAndLatestActivity)
    writer.name("pk")
    Y3.d_2.g.b(writer, customScalarAdapters, value.pk)
    writer.name("testerProfile")
    Y3.d_2.b(Y3.d_2.d(NotificationSettingsAdapter, false, 1, null)).b(writer, customScalarAdapters, value.testerProfile)
  }
}
