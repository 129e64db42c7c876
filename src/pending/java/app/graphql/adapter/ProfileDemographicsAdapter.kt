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
object ProfileDemographicsAdapter : b_2<ParticipantProfileUpdateMutation.TesterProfile> {
    /**
     * profileDemographics is the only field, and its list elements are untyped.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): ParticipantProfileUpdateMutation.TesterProfile {
        var profileDemographics: List<Any?>? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> profileDemographics =
                    d_2.a(d_2.g).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without profileDemographics throws NullPointerException here. That also fails
        // the enclosing TesterProfileResultAdapter read.
        return ParticipantProfileUpdateMutation.TesterProfile(
            profileDemographics = profileDemographics!!,
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: ParticipantProfileUpdateMutation.TesterProfile,
    ) {
        writer.name("profileDemographics")
        d_2.a(d_2.g).d(
            writer,
            customScalarAdapters,
            value.profileDemographics,
        )
    }

    private val RESPONSE_NAMES = listOf("profileDemographics")
}
