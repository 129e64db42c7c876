/*
 * Converts DeclineIzInvitationMutation.Data to and from JSON by delegating the nested
 * declineIzInvitation object to SuccessAdapter2. That adapter is wrapped with obj(), so it works
 * inside its own JSON object, and with nullable(), so a JSON null yields null. SuccessAdapter2
 * then reads only the success flag inside that object.
 */
package app.graphql.adapter

import app.graphql.DeclineIzInvitationMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Adapter for converting results to and from Kotlin objects
 */
object DeclineIzInvitationAdapter : Adapter<DeclineIzInvitationMutation.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DeclineIzInvitationMutation.Data {
        // Remains null if the key never arrives, because any selectName result other than 0 ends
        // the loop before this is assigned.
        var declineIzInvitation: DeclineIzInvitationMutation.DeclineIzInvitation? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> declineIzInvitation =
                    SuccessAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return DeclineIzInvitationMutation.Data(declineIzInvitation = declineIzInvitation)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DeclineIzInvitationMutation.Data,
    ) {
        // The key and adapter match those in fromJson, so written output parses back.
        writer.name("declineIzInvitation")
        SuccessAdapter2.obj().nullable().toJson(
            writer,
            customScalarAdapters,
            value.declineIzInvitation,
        )
    }

    private val RESPONSE_NAMES = listOf("declineIzInvitation")
}
