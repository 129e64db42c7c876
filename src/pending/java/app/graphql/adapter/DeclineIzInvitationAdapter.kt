package app.graphql.adapter

import app.graphql.DeclineIzInvitationMutation
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object DeclineIzInvitationAdapter : b_2<DeclineIzInvitationMutation.Data> {
    /**
     * declineIzInvitation is read through SuccessAdapter2. The loop ends on any index other than
     * 0.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): DeclineIzInvitationMutation.Data {
        var declineIzInvitation: DeclineIzInvitationMutation.DeclineIzInvitation? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> declineIzInvitation =
                    d_2.b(d_2.d(SuccessAdapter2, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing declineIzInvitation gives null data rather than an exception.
        return DeclineIzInvitationMutation.Data(declineIzInvitation = declineIzInvitation)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: DeclineIzInvitationMutation.Data,
    ) {
        // The key and adapter match those in a, so written output parses back.
        writer.name("declineIzInvitation")
        d_2.b(d_2.d(SuccessAdapter2, false)).b(
            writer,
            customScalarAdapters,
            value.declineIzInvitation,
        )
    }

    private val RESPONSE_NAMES = listOf("declineIzInvitation")
}
