package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * Top-level Data of GetListOfProfilesQuery. The nested currentUser object goes through
 * TesterProfileAdapter for both reading and writing.
 */
object CurrentUserAdapter: Y3.b_2<GetListOfProfilesQuery.Data> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("currentUser")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetListOfProfilesQuery.Data {
    var currentUser: GetListOfProfilesQuery.CurrentUser? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> currentUser = Y3.d_2.b(Y3.d_2.d(TesterProfileAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // currentUser stays null if the response omits it, and nothing here checks for that.
    return GetListOfProfilesQuery.Data(
      currentUser = currentUser
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.Data
  ) {
    writer.name("currentUser")
    Y3.d_2.b(Y3.d_2.d(TesterProfileAdapter,
        false)).b(writer, customScalarAdapters, value.currentUser)
  }
}
