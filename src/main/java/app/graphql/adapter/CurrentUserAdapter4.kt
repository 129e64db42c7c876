/*
 * Handles the Data of GetSurveyEntryURLQuery. Its single key, currentUser, is optional and is
 * parsed by EntryUrlAdapter, which then reads entryUrl. Both levels allow null, so {"currentUser":
 * null} and {} both yield Data with currentUser set to null.
 */
package app.graphql.adapter

import app.graphql.GetSurveyEntryURLQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object CurrentUserAdapter4 : Adapter<GetSurveyEntryURLQuery.Data> {
    private val FIELD_NAMES =
        listOf(
            "currentUser"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetSurveyEntryURLQuery.Data {
        var currentUser: GetSurveyEntryURLQuery.CurrentUser? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // nullable() passes an explicit JSON null through as null, so obj() never tries to
                // open an object that is not there.
                0 -> currentUser = EntryUrlAdapter.obj().nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }

        return GetSurveyEntryURLQuery.Data(
            currentUser = currentUser
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetSurveyEntryURLQuery.Data
    ) {
        // The key is always written, and a null currentUser comes out as an explicit JSON null
        // rather than being left out.
        writer.name("currentUser")
        EntryUrlAdapter.obj().nullable().toJson(
            writer,
            customScalarAdapters,
            value.currentUser
        )
    }
}
