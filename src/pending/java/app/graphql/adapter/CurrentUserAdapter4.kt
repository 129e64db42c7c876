package app.graphql.adapter

import app.graphql.GetSurveyEntryURLQuery

/**
 * Root data of the survey entry URL query, where currentUser may be null.
 */
internal object CurrentUserAdapter4 : Adapter<GetSurveyEntryURLQuery.Data> {
    private val FIELD_NAMES =
        listOf(
            "currentUser"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetSurveyEntryURLQuery.Data {
        var currentUser: GetSurveyEntryURLQuery.CurrentUser? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // A null or missing currentUser yields Data with a null currentUser rather than an
                // exception. The inner object is read by EntryUrlAdapter.
                0 -> currentUser = Adapters.nullable(Adapters.obj(EntryUrlAdapter, false)).read(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }

        return GetSurveyEntryURLQuery.Data(
            currentUser = currentUser
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetSurveyEntryURLQuery.Data
    ) {
        writer.name("currentUser")
        Adapters.nullable(Adapters.obj(EntryUrlAdapter, false)).write(
            writer,
            customScalarAdapters,
            value.currentUser
        )
    }
}
