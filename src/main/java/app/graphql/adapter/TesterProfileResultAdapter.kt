/*
 * Maps ParticipantProfileUpdateMutation.ParticipantProfileUpdate to and from a JSON object with
 * two optional fields. The first is a list of error strings, and the second is a nested
 * testerProfile object handed to ProfileDemographicsAdapter. Fields can arrive in any order,
 * because fromJson stores each in a local and builds the result only after the loop.
 * ParticipantProfileUpdateAdapter calls this adapter through obj().nullable().
 */
package app.graphql.adapter

import app.graphql.ParticipantProfileUpdateMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for converting results to and from Kotlin objects
 */
object TesterProfileResultAdapter : Adapter<ParticipantProfileUpdateMutation.ParticipantProfileUpdate> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ParticipantProfileUpdateMutation.ParticipantProfileUpdate {
        // The list may be null but its elements may not, because StringAdapter is wrapped in
        // list() first and nullable() second, not the other way round.
        var errors: List<String>? = null
        var testerProfile: ParticipantProfileUpdateMutation.TesterProfile? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> errors =
                    StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                // obj() lets ProfileDemographicsAdapter read inside the nested object. nullable()
                // returns null for a JSON null, so in that case the !! check on
                // profileDemographics is never reached.
                1 -> testerProfile = ProfileDemographicsAdapter.obj().nullable().fromJson(
                    reader,
                    customScalarAdapters,
                )
                else -> break
            }
        }
        return ParticipantProfileUpdateMutation.ParticipantProfileUpdate(
            errors = errors,
            testerProfile = testerProfile,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ParticipantProfileUpdateMutation.ParticipantProfileUpdate,
    ) {
        writer.name("errors")
        StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.errors)
        writer.name("testerProfile")
        ProfileDemographicsAdapter.obj().nullable().toJson(
            writer,
            customScalarAdapters,
            value.testerProfile,
        )
    }

    /**
     * Index 0 is errors and 1 is testerProfile. Keep this list in step with the when cases in fromJson.
     */
    private val RESPONSE_NAMES = listOf("errors", "testerProfile")
}
