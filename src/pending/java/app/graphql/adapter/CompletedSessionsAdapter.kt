package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.CompletedSessions
import app.graphql.GetCompletedTestsDataQuery.CurrentUser

object CompletedSessionsAdapter: Y3.b_2<CurrentUser> {
    private val RESPONSE_NAMES = listOf("completedSessions")

    /**
     * completedSessions is required. If the reader never returns index 0, the !! throws
     * NullPointerException while building CurrentUser.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): CurrentUser {
      var _completedSessions: CompletedSessions? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _completedSessions = Y3.d_2.d(PaymentsConnectionAdapter, false).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUser(
        completedSessions = _completedSessions!!
      )
    }

    /**
     * Writes only this one field, through the same adapter a() reads it with.
     */
    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: CurrentUser) {
      writer.name("completedSessions")
      Y3.d_2.d(PaymentsConnectionAdapter, false).b(writer, customScalarAdapters, value.completedSessions)
    }

    }
