/*
 * Converts the Node1 entries of the panels list in GetMissingCharacteristicsQuery, each carrying
 * only a nullable title. NodeListAdapter reaches it through obj(), which opens and closes the JSON
 * object around these calls, so fromJson only walks the field names.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Builds Node1 from the single "title" entry; title stays null when that entry never arrives,
 * so no field is required here.
 */
object NodeTitleAdapter: Adapter<GetMissingCharacteristicsQuery.Node1> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMissingCharacteristicsQuery.Node1 {
        var title: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableStringAdapter maps a JSON null to Kotlin null. A second "title" key
                // replaces the first.
                0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetMissingCharacteristicsQuery.Node1(title)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMissingCharacteristicsQuery.Node1) {
        // Always emits the title key, so Node1(null) is written as {"title": null} once obj() adds
        // the braces.
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }

    private val RESPONSE_NAMES = listOf("title")
}
