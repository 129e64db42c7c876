package app.graphql.adapter

import app.graphql.GetApplicantTestDescriptorQuery
import Y3.b_2
import Y3.d_2
import Y3.k_2
import c4.f_2
import c4.g_2

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ApplicantDescriptorAndroidAdapter :
    b_2<GetApplicantTestDescriptorQuery.CurrentUser> {
    override fun a(
        reader: f_2,
        customScalarAdapters: k_2,
    ): GetApplicantTestDescriptorQuery.CurrentUser {
        // Typed Any?, so the value is kept without a fixed shape.
        var applicantDescriptorAndroid: Any? = null
        while (true) {
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> applicantDescriptorAndroid =
                    d_2.m.a(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no !! here, so a missing applicantDescriptorAndroid leaves the property null.
        return GetApplicantTestDescriptorQuery.CurrentUser(applicantDescriptorAndroid = applicantDescriptorAndroid)
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: k_2,
        value: GetApplicantTestDescriptorQuery.CurrentUser,
    ) {
        // The key must equal the RESPONSE_NAMES entry so that written output reads back.
        writer.name("applicantDescriptorAndroid")
        d_2.m.b(writer, customScalarAdapters, value.applicantDescriptorAndroid)
    }

    private val RESPONSE_NAMES = listOf("applicantDescriptorAndroid")
}
