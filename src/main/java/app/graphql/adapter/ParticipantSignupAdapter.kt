/*
 * Converts ParticipantSignupMutation.Data to and from JSON, with its single participantSignup
 * object handled by MutationResultAdapter under the obj() and nullable() wrappers. fromJson reads
 * fields from an object that is already open, and toJson writes fields without opening or closing
 * one.
 */
package app.graphql.adapter

import app.graphql.ParticipantSignupMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ParticipantSignupAdapter : Adapter<ParticipantSignupMutation.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ParticipantSignupMutation.Data {
        // Null when the key is missing or holds JSON null; a repeated key overwrites the earlier
        // value.
        var participantSignup: ParticipantSignupMutation.ParticipantSignup? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Any selectName result other than 0 ends the loop, so only this key is ever
                // assigned.
                0 -> participantSignup =
                    MutationResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ParticipantSignupMutation.Data(participantSignup = participantSignup)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ParticipantSignupMutation.Data,
    ) {
        // The key and adapter mirror those in fromJson, so written output parses back.
        writer.name("participantSignup")
        MutationResultAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.participantSignup)
    }

    private val RESPONSE_NAMES = listOf("participantSignup")
}
