package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.CurrentUser
import app.graphql.GetTesterInfoQuery.Data

object CurrentUserAdapter5: Y3.b_2<Data> {
    private val RESPONSE_NAMES = listOf("currentUser")

    /**
     * A missing currentUser stays null here. When it is present, ApplicantProfileAdapter parses
     * it, and its required fields can still throw.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Data {
      var _currentUser: CurrentUser? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _currentUser = Y3.d_2.b(Y3.d_2.d(ApplicantProfileAdapter, false)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Data(
        currentUser = _currentUser
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Data) {
      writer.name("currentUser")
      Y3.d_2.b(Y3.d_2.d(ApplicantProfileAdapter, false)).b(writer, customScalarAdapters, value.currentUser)
    }

    }
