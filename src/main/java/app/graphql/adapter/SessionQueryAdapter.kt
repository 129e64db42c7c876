/*
 * Serves as the top-level adapter for the data of GetCompletedSurveyQuery: it reads and writes the
 * single field named in RESPONSE_NAMES and hands that field's object to SessionAdapter. Because
 * the field is wrapped in nullable(), a JSON null or a missing key yields Data(null). Every deeper
 * field, from the ratings to the tester payment nodes, is reached only through SessionAdapter.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SessionQueryAdapter: Adapter<GetCompletedSurveyQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCompletedSurveyQuery.Data {
        var session: GetCompletedSurveyQuery.GetIntellizoomSessionByUid? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null here gives a null session without entering SessionAdapter. An object
                // that is present but lacks sessionId still throws from inside SessionAdapter.
                0 -> session = SessionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCompletedSurveyQuery.Data(session)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCompletedSurveyQuery.Data) {
        // The written name must match RESPONSE_NAMES, not the local variable name session.
        writer.name("getIntellizoomSessionByUid")
        SessionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.getIntellizoomSessionByUid)
    }

    private val RESPONSE_NAMES = listOf("getIntellizoomSessionByUid")
}
