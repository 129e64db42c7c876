package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.CurrentUser
import app.graphql.GetCompletedTestsDataQuery.Data

object CurrentUserDataAdapter: Y3.b_2<Data> {
    private val RESPONSE_NAMES = listOf("currentUser")

    /**
     * Only "currentUser" is read, and any other index ends the loop. An absent currentUser gives
     * Data a null currentUser rather than an exception.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Data {
      var _currentUser: CurrentUser? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _currentUser = Y3.d_2.b(Y3.d_2.d(CompletedSessionsAdapter, false)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Data(
        currentUser = _currentUser
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Data) {
      writer.name("currentUser")
      Y3.d_2.b(Y3.d_2.d(CompletedSessionsAdapter, false)).b(writer, customScalarAdapters, value.currentUser)
    }

    }
