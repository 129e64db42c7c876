/*
 * Reads and writes the top-level data of the tester-info query, whose only field is an optional
 * currentUser. ApplicantProfileAdapter parses that user. It is wrapped so that it gets its own
 * JSON object and may be null.
 */
package app.graphql.adapter

import app.graphql.GetTesterInfoQuery.CurrentUser
import app.graphql.GetTesterInfoQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CurrentUserAdapter5: Adapter<Data> {
    private val RESPONSE_NAMES = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var _currentUser: CurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent currentUser yields Data with currentUser null. A present one must
          // supply all of ApplicantProfileAdapter's required fields, or parsing throws.
          0 -> _currentUser = ApplicantProfileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("currentUser")
      ApplicantProfileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }

    }
