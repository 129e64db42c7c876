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
object SuccessAdapter2 :
    b_2<DeclineIzInvitationMutation.DeclineIzInvitation> {
    /**
     * success is optional, so a missing key gives success = null rather than throwing.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): DeclineIzInvitationMutation.DeclineIzInvitation {
        var success: Boolean? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> success = d_2.l.a(reader, customScalarAdapters)
                else -> break
            }
        }
        return DeclineIzInvitationMutation.DeclineIzInvitation(success = success)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: DeclineIzInvitationMutation.DeclineIzInvitation,
    ) {
        // The key must match the RESPONSE_NAMES entry so a can read it back.
        writer.name("success")
        d_2.l.b(writer, customScalarAdapters, value.success)
    }

    private val RESPONSE_NAMES = listOf("success")
}
