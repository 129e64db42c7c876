/*
 * Maps DeclineIzInvitationMutation.DeclineIzInvitation to and from a JSON object holding one
 * optional Boolean, success. It is reached from DeclineIzInvitationAdapter through
 * obj().nullable(). Unlike the required flags in the other adapters here, success may be absent or
 * null, so no !! is applied.
 */
package app.graphql.adapter

import app.graphql.DeclineIzInvitationMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for converting results to and from Kotlin objects
 */
object SuccessAdapter2 :
    Adapter<DeclineIzInvitationMutation.DeclineIzInvitation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DeclineIzInvitationMutation.DeclineIzInvitation {
        // Three outcomes reach the caller: true, false, or null when the key is missing or holds
        // JSON null.
        var success: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A repeated key keeps the last value.
                0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return DeclineIzInvitationMutation.DeclineIzInvitation(success = success)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DeclineIzInvitationMutation.DeclineIzInvitation,
    ) {
        // The key must match the RESPONSE_NAMES entry so fromJson can read it back.
        writer.name("success")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }

    private val RESPONSE_NAMES = listOf("success")
}
