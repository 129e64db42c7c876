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
object TesterProfileResultAdapter : b_2<ParticipantProfileUpdateMutation.ParticipantProfileUpdate> {
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): ParticipantProfileUpdateMutation.ParticipantProfileUpdate {
        var errors: List<Any?>? = null
        var testerProfile: ParticipantProfileUpdateMutation.TesterProfile? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                // Neither field here is forced with !!, so errors and testerProfile may both be
                // null in the result.
                0 -> errors =
                    d_2.b(d_2.a(d_2.a)).a(reader, customScalarAdapters)
                // testerProfile is read by ProfileDemographicsAdapter, which throws if
                // profileDemographics is absent.
                1 -> testerProfile = d_2.b(d_2.d(ProfileDemographicsAdapter, false)).a(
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

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: ParticipantProfileUpdateMutation.ParticipantProfileUpdate,
    ) {
        // Writes errors before testerProfile, the same order as RESPONSE_NAMES.
        writer.name("errors")
        d_2.b(d_2.a(d_2.a)).b(writer, customScalarAdapters, value.errors)
        writer.name("testerProfile")
        d_2.b(d_2.d(ProfileDemographicsAdapter, false)).b(
            writer,
            customScalarAdapters,
            value.testerProfile,
        )
    }

    /**
     * Index 0 is errors and 1 is testerProfile. Keep this list in step with the when cases in a.
     */
    private val RESPONSE_NAMES = listOf("errors", "testerProfile")
}
