package app.graphql.adapter

import app.graphql.ApplicantUsersEmailVerificationCreateMutation

/**
 * Root data for the email verification mutation. Its single field may be null.
 */
internal object EmailVerificationCreateAdapter : Adapter<ApplicantUsersEmailVerificationCreateMutation.Data> {
    private val FIELD_NAMES =
        listOf(
            "applicantUsersEmailVerificationCreate"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): ApplicantUsersEmailVerificationCreateMutation.Data {
        var applicantUsersEmailVerificationCreate:
            ApplicantUsersEmailVerificationCreateMutation.ApplicantUsersEmailVerificationCreate? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Wrapped in Adapters.nullable, so an explicit null gives null instead of failing.
                // An absent key also leaves null, because the result is built without !!.
                0 -> applicantUsersEmailVerificationCreate = Adapters.nullable(
                    Adapters.obj(
                        UnusedFieldAdapter,
                        false
                    )
                ).read(reader, customScalarAdapters)
                else -> break
            }
        }

        return ApplicantUsersEmailVerificationCreateMutation.Data(
            applicantUsersEmailVerificationCreate = applicantUsersEmailVerificationCreate
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: ApplicantUsersEmailVerificationCreateMutation.Data
    ) {
        writer.name("applicantUsersEmailVerificationCreate")
        // Mirrors the adapter chain used in read, so change both together.
        Adapters.nullable(
            Adapters.obj(
                UnusedFieldAdapter,
                false
            )
        ).write(writer, customScalarAdapters, value.applicantUsersEmailVerificationCreate)
    }
}
