package app.graphql.adapter

import app.graphql.ParticipantProfileUpdateMutation
import app.input.adapter.DemographicsInputAdapter
import Y3.b_2
import Y3.d_2
import Y3.k_2
import Y3.z_2
import c4.f_2
import c4.g_2

/**
 * Writes the demographics input when it is present; reading is not supported.
 */
object DemographicsAdapter :
    b_2<ParticipantProfileUpdateMutation> {
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): ParticipantProfileUpdateMutation {
        // Always throws, because this type is only written as input and never parsed from a
        // response.
        throw IllegalStateException("Input type used in output position")
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: ParticipantProfileUpdateMutation,
    ) {
        // Only a z_2.c_2 value is written. Any other value leaves the "demographics" key out of
        // the output entirely.
        if (value.demographics is z_2.c_2) {
            writer.name("demographics")
            d_2.e(
                d_2.b(
                    d_2.a(
                        d_2.d(
                            DemographicsInputAdapter,
                            false,
                        )
                    )
                )
            ).d(writer, customScalarAdapters, value.demographics)
        }
    }
}
