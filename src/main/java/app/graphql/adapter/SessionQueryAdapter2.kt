/*
 * Reads and writes the Data root of GetCompletedTestQuery, whose one key, getSessionByUid, holds
 * the session object read through SessionAdapter2. This is the top of the chain that continues
 * through SessionNodesAdapter, DeliveryAdapter and MeasureAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.GetCompletedTestQuery.Data
import app.graphql.GetCompletedTestQuery.GetSessionByUid

object SessionQueryAdapter2 : Adapter<Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "getSessionByUid",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var session: GetSessionByUid? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> session = SessionAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> {
          // session is passed without !!, so a Data can be built with no session when the
          // key never matched.
          return Data(
            session,
          )
        }
      }
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Data,
  ) {
    // The key is always written, as JSON null when getSessionByUid is null, so a Data read from an
    // object without the key is written back with the key present.
    writer.name("getSessionByUid")
    SessionAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.getSessionByUid)
  }
}
