package app.graphql.adapter

import app.graphql.ParticipantSignupMutation
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ParticipantSignupAdapter : b_2<ParticipantSignupMutation.Data> {
    /**
     * participantSignup is read through MutationResultAdapter. The loop ends on any index other
     * than 0.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): ParticipantSignupMutation.Data {
        var participantSignup: ParticipantSignupMutation.ParticipantSignup? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> participantSignup =
                    d_2.b(d_2.d(MutationResultAdapter, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing participantSignup gives null rather than an exception.
        return ParticipantSignupMutation.Data(participantSignup = participantSignup)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: ParticipantSignupMutation.Data,
    ) {
        // The key and adapter mirror those in a, so written output parses back.
        writer.name("participantSignup")
        d_2.b(
            d_2.d(MutationResultAdapter, false)
        ).b(writer, customScalarAdapters, value.participantSignup)
    }

    private val RESPONSE_NAMES = listOf("participantSignup")
}
