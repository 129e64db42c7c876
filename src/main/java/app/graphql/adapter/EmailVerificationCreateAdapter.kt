/*
 * Handles the Data of ApplicantUsersEmailVerificationCreateMutation, whose one key,
 * applicantUsersEmailVerificationCreate, is delegated to UnusedFieldAdapter through obj() and
 * nullable(). Unlike the required fields in other adapters here, this payload may be null, so
 * callers must check it before reading what it contains.
 */
package app.graphql.adapter

import app.graphql.ApplicantUsersEmailVerificationCreateMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object EmailVerificationCreateAdapter : Adapter<ApplicantUsersEmailVerificationCreateMutation.Data> {
    private val FIELD_NAMES =
        listOf(
            "applicantUsersEmailVerificationCreate"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ApplicantUsersEmailVerificationCreateMutation.Data {
        var applicantUsersEmailVerificationCreate:
            ApplicantUsersEmailVerificationCreateMutation.ApplicantUsersEmailVerificationCreate? = null

        // Each pass asks selectName for the next listed key. Index 0 stores the parsed object, and
        // any other result stops the loop and returns whatever has been gathered so far.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Wrapped in nullable(), so an explicit null gives null instead of failing.
                // An absent key also leaves null, because the result is built without !!.
                0 -> applicantUsersEmailVerificationCreate = UnusedFieldAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ApplicantUsersEmailVerificationCreateMutation.Data(
            applicantUsersEmailVerificationCreate = applicantUsersEmailVerificationCreate
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ApplicantUsersEmailVerificationCreateMutation.Data
    ) {
        // The key is always emitted, with a JSON null when the payload is null, so the output
        // never drops the field.
        writer.name("applicantUsersEmailVerificationCreate")
        UnusedFieldAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.applicantUsersEmailVerificationCreate)
    }
}
