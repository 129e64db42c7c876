/*
 * Maps the current-user object of the completed-tests query to CurrentUser and back. That object
 * carries a single completedSessions field. PaymentsConnectionAdapter parses the field inside
 * obj(). CurrentUserDataAdapter wraps this adapter in obj().nullable() for the query's
 * currentUser.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery.CompletedSessions
import app.graphql.GetCompletedTestsDataQuery.CurrentUser
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CompletedSessionsAdapter: Adapter<CurrentUser> {
    private val RESPONSE_NAMES = listOf("completedSessions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUser {
      var _completedSessions: CompletedSessions? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // There is no nullable() here: completedSessions must be a JSON object, and a JSON null
          // cannot be read as null.
          0 -> _completedSessions = PaymentsConnectionAdapter.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If completedSessions never appeared, !! throws, so a parsed CurrentUser always holds a
      // connection.
      return CurrentUser(
        completedSessions = _completedSessions!!
      )
    }

    /**
     * Writes only this one field, through the same adapter fromJson() reads it with.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentUser) {
      writer.name("completedSessions")
      PaymentsConnectionAdapter.obj().toJson(writer, customScalarAdapters, value.completedSessions)
    }

    }
