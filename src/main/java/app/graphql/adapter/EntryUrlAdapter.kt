/*
 * Reads and writes the currentUser object of GetSurveyEntryURLQuery, which carries only entryUrl,
 * a string that may be null; CurrentUserAdapter4 calls it as the inner step.
 */
package app.graphql.adapter

import app.graphql.GetSurveyEntryURLQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object EntryUrlAdapter : Adapter<GetSurveyEntryURLQuery.CurrentUser> {
    private val FIELD_NAMES =
        listOf(
            "entryUrl"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetSurveyEntryURLQuery.CurrentUser {
        var entryUrl: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // A missing entryUrl and a null entryUrl both give a CurrentUser with entryUrl
                // null, so callers cannot tell the two cases apart after parsing.
                0 -> entryUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetSurveyEntryURLQuery.CurrentUser(
            entryUrl = entryUrl
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetSurveyEntryURLQuery.CurrentUser
    ) {
        writer.name("entryUrl")
        // A null entryUrl is written as an explicit JSON null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.entryUrl)
    }
}
