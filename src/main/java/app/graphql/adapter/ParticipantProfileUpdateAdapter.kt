/*
 * Top-level adapter for ParticipantProfileUpdateMutation.Data, passing the
 * participantProfileUpdate object to TesterProfileResultAdapter. That adapter reads errors and
 * testerProfile and hands testerProfile to ProfileDemographicsAdapter. At each step the obj() and
 * nullable() wrappers open the nested JSON object and turn a JSON null into a null field.
 */
package app.graphql.adapter

import app.graphql.ParticipantProfileUpdateMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ParticipantProfileUpdateAdapter :
    Adapter<ParticipantProfileUpdateMutation.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ParticipantProfileUpdateMutation.Data {
        // Null when the response lacks the key, and the Data constructor takes that null as it is.
        var participantProfileUpdate: ParticipantProfileUpdateMutation.ParticipantProfileUpdate? =
            null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> participantProfileUpdate =
                    TesterProfileResultAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ParticipantProfileUpdateMutation.Data(participantProfileUpdate = participantProfileUpdate)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ParticipantProfileUpdateMutation.Data,
    ) {
        writer.name("participantProfileUpdate")
        // Emits the key even for a null value, matching what fromJson accepts.
        TesterProfileResultAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.participantProfileUpdate)
    }

    private val RESPONSE_NAMES = listOf("participantProfileUpdate")
}
