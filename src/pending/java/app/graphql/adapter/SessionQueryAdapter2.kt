package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetCompletedTestQuery.GetSession2
import app.graphql.GetCompletedTestQuery.GetSessionByUid2
import c4.f_2
import c4.g_2

/**
 * Holds the single getSessionByUid key of GetCompletedTestQuery.
 */
object SessionQueryAdapter2 : b_2<GetSession2> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "getSessionByUid",
  )

  override fun a(reader: f_2, customScalarAdapters: k_2): GetSession2 {
    var session: GetSessionByUid2? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> session = d_2.b(d_2.d(SessionAdapter2, false)).a(reader, customScalarAdapters)
        else -> {
          // session is passed without !!, so a GetSession2 can be built with no session when the
          // key never matched.
          return GetSession2(
            session,
          )
        }
      }
    }
  }

  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: GetSession2,
  ) {
    writer.name("getSessionByUid")
    d_2.b(d_2.d(SessionAdapter2, false)).b(writer, customScalarAdapters, value.session)
  }
}
