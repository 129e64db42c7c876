package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * Builds CurrentUser from its single testerProfile field, which PanelCharacteristicsAdapter reads
 * and writes back under the same name.
 */
object TesterProfileAdapter: Y3.b_2<GetListOfProfilesQuery.CurrentUser> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("testerProfile")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetListOfProfilesQuery.CurrentUser {
    // Stays null when the response has no testerProfile field, and CurrentUser is built with that
    // null.
    var testerProfile: GetListOfProfilesQuery.TesterProfile? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> testerProfile = Y3.d_2.b(Y3.d_2.d(PanelCharacteristicsAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetListOfProfilesQuery.CurrentUser(
      testerProfile = testerProfile
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.CurrentUser
  ) {
    writer.name("testerProfile")
    Y3.d_2.b(Y3.d_2.d(PanelCharacteristicsAdapter,
        false)).b(writer, customScalarAdapters, value.testerProfile)
  }
}
