/*
 * Reads and writes the single applicantDescriptorAndroid field of
 * GetApplicantTestDescriptorQuery.CurrentUser as untyped JSON through NullableAnyAdapter. fromJson
 * and toJson handle only the fields and never open or close the surrounding braces, so a caller
 * must already be inside the object.
 */
package app.graphql.adapter

import app.graphql.GetApplicantTestDescriptorQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Adapter for converting results to and from Kotlin objects
 */
object ApplicantDescriptorAndroidAdapter :
    Adapter<GetApplicantTestDescriptorQuery.CurrentUser> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetApplicantTestDescriptorQuery.CurrentUser {
        // Stays null when the key is absent, so a missing field and an explicit JSON null give the
        // same result.
        var applicantDescriptorAndroid: Any? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If the key appears twice, the later value overwrites the earlier one.
                0 -> applicantDescriptorAndroid =
                    NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetApplicantTestDescriptorQuery.CurrentUser(applicantDescriptorAndroid = applicantDescriptorAndroid)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetApplicantTestDescriptorQuery.CurrentUser,
    ) {
        writer.name("applicantDescriptorAndroid")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.applicantDescriptorAndroid)
    }

    private val RESPONSE_NAMES = listOf("applicantDescriptorAndroid")
}
