/*
 * Converts the Panel object of GetMissingCharacteristicsQuery, which holds only a nullable title.
 * QuestionAdapter calls it through obj().nullable(), so a JSON null panel becomes a null Panel
 * without entering this code. On both read and write, obj() supplies the object braces.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Same shape as NodeTitleAdapter but produces Panel, the type QuestionAdapter uses for "panel".
 * Title is null when absent.
 */
object PanelTitleAdapter: Adapter<GetMissingCharacteristicsQuery.Panel> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMissingCharacteristicsQuery.Panel {
        var title: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If the key never arrives, the loop exits with title still null and returns
                // Panel(null).
                0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetMissingCharacteristicsQuery.Panel(title)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMissingCharacteristicsQuery.Panel) {
        // The key is written even for a null title, so reading the output back gives the same
        // Panel.
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
    private val RESPONSE_NAMES = listOf("title")
}
