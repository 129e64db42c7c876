package app.graphql.adapter

import app.graphql.GetSurveyEntryURLQuery

/**
 * Holds the current user's survey entry URL, which may be absent.
 */
internal object EntryUrlAdapter : Adapter<GetSurveyEntryURLQuery.CurrentUser> {
    private val FIELD_NAMES =
        listOf(
            "entryUrl"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetSurveyEntryURLQuery.CurrentUser {
        var entryUrl: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Null and a missing key both leave entryUrl null, so callers must handle having
                // no URL.
                0 -> entryUrl = NullableStringAdapter.read(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetSurveyEntryURLQuery.CurrentUser(
            entryUrl = entryUrl
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetSurveyEntryURLQuery.CurrentUser
    ) {
        writer.name("entryUrl")
        NullableStringAdapter.write(writer, customScalarAdapters, value.entryUrl)
    }
}
