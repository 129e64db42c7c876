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
object CreateUserOneTimePasscodeAdapter :
    b_2<CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data> {
    /**
     * Reads the single createUserOneTimePasscode field. The loop exits on any index other than 0.
     */
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data {
        var createUserOneTimePasscode: CreateUserOneTimePasscodeToConnectWithPayPalMutation.CreateUserOneTimePasscode? =
            null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> createUserOneTimePasscode =
                    d_2.b(d_2.d(HasNonExpiredOtpAdapter, false)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing field is passed on as null. A present object still needs hasNonExpiredOtp, or
        // HasNonExpiredOtpAdapter throws.
        return CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data(createUserOneTimePasscode = createUserOneTimePasscode)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: CreateUserOneTimePasscodeToConnectWithPayPalMutation.Data,
    ) {
        writer.name("createUserOneTimePasscode")
        // Uses the same wrapping of HasNonExpiredOtpAdapter as a, so written output reads back.
        d_2.b(
            d_2.d(HasNonExpiredOtpAdapter, false)
        ).b(writer, customScalarAdapters, value.createUserOneTimePasscode)
    }

    private val RESPONSE_NAMES = listOf("createUserOneTimePasscode")
}
