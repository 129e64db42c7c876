package app.graphql.adapter

import app.graphql.GetCompletedTestQuery

/**
 * Reads a video whose duration is optional.
 */
internal object DurationAdapter2 : Adapter<GetCompletedTestQuery.Video> {
    private val FIELD_NAMES =
        listOf(
            "duration"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestQuery.Video {
        var duration: Double? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // An explicit null and a missing key both leave duration null, and neither causes
                // a failure at construction.
                0 -> duration = NullableDoubleAdapter.read(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCompletedTestQuery.Video(
            duration = duration
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestQuery.Video
    ) {
        writer.name("duration")
        NullableDoubleAdapter.write(writer, customScalarAdapters, value.duration)
    }
}
