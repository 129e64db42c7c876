/*
 * Handles the top-level data of the completed-tests query: one optional currentUser object, parsed
 * and written through CompletedSessionsAdapter.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.CurrentUser
import app.graphql.GetCompletedTestsDataQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserDataAdapter: Adapter<Data> {
    private val RESPONSE_NAMES = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var _currentUser: CurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent currentUser and a JSON null both give currentUser null. Only a present
          // object reaches CompletedSessionsAdapter, which then requires completedSessions.
          0 -> _currentUser = CompletedSessionsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("currentUser")
      // A null currentUser is written as JSON null rather than as an empty object.
      CompletedSessionsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }

    }
