package app.graphql.adapter

import app.graphql.GetAvailableInvitationsAndLatestActivityQuery

/**
 * Maps an Invitation1 from its id and a project object read by ProjectConfigAdapter.
 */
object ProjectRefAdapter: Y3.b_2<GetAvailableInvitationsAndLatestActivityQuery.Invitation1> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "project")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetAvailableInvitationsAndLatestActivityQuery.Invitation1 {
    var id: String? = null
    var project: GetAvailableInvitationsAndLatestActivityQuery.Project1? = null
    while (true) {
      // Branch numbers are positions in RESPONSE_NAMES, so reordering that list means renumbering
      // these branches too.
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> id = Y3.d_2.a.a(reader, customScalarAdapters)
        1 -> project = Y3.d_2.d(ProjectConfigAdapter,
            false).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required. If either is missing from the response, !! throws
    // NullPointerException here.
    return GetAvailableInvitationsAndLatestActivityQuery.Invitation1(
      id = id!!,
      project = project!!
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetAvailableInvitationsAndLatestActivityQuery.Invitation1
  ) {
    writer.name("id")
    Y3.d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("project")
    Y3.d_2.d(ProjectConfigAdapter,
        false).b(writer, customScalarAdapters, value.project)
  }
}
