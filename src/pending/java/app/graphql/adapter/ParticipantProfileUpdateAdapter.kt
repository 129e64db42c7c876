package app.graphql.adapter

import app.graphql.ParticipantProfileUpdateMutation
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ParticipantProfileUpdateAdapter :
    b_2<ParticipantProfileUpdateMutation.Data> {
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): ParticipantProfileUpdateMutation.Data {
        var participantProfileUpdate: ParticipantProfileUpdateMutation.ParticipantProfileUpdate? =
            null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                // The nested object is read with TesterProfileResultAdapter, the same adapter b
                // uses to write it.
                0 -> participantProfileUpdate =
                    d_2.b(d_2.d(TesterProfileResultAdapter, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no !! here, so a missing participantProfileUpdate leaves the field null instead
        // of throwing.
        return ParticipantProfileUpdateMutation.Data(participantProfileUpdate = participantProfileUpdate)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: ParticipantProfileUpdateMutation.Data,
    ) {
        writer.name("participantProfileUpdate")
        d_2.b(
            d_2.d(TesterProfileResultAdapter, false)
        ).b(writer, customScalarAdapters, value.participantProfileUpdate)
    }

    private val RESPONSE_NAMES = listOf("participantProfileUpdate")
}
