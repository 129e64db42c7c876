package app.graphql.adapter

import app.graphql.CreateUserOneTimePasscodeToConnectWithPayPalMutation
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object HasNonExpiredOtpAdapter :
    b_2<CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode> {
    /**
     * Only index 0 is handled, the single entry of RESPONSE_NAMES. Any other index ends the loop.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode {
        var hasNonExpiredOtp: Boolean? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> hasNonExpiredOtp =
                    d_2.f.a(reader, customScalarAdapters)

                else -> break
            }
        }
        // hasNonExpiredOtp is required, so a response without it makes the !! throw
        // NullPointerException.
        return CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode(hasNonExpiredOtp = hasNonExpiredOtp!!)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode,
    ) {
        // This key must stay equal to the RESPONSE_NAMES entry so that written output reads back.
        writer.name("hasNonExpiredOtp")
        d_2.f.b(writer, customScalarAdapters, value.hasNonExpiredOtp)
    }

    private val RESPONSE_NAMES = listOf("hasNonExpiredOtp")
}
