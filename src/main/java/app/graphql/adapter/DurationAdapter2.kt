/*
 * Reads and writes the video object of GetCompletedTestQuery, which holds one optional number,
 * duration, parsed as a Double that may be null.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object DurationAdapter2 : Adapter<GetCompletedTestQuery.Video> {
    private val FIELD_NAMES =
        listOf(
            "duration"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestQuery.Video {
        var duration: Double? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // NullableDoubleAdapter accepts an explicit null. A missing key also leaves
                // duration null, because the result is built without !!.
                0 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCompletedTestQuery.Video(
            duration = duration
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestQuery.Video
    ) {
        writer.name("duration")
        // A null duration is written as an explicit JSON null rather than dropping the key.
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
    }
}
