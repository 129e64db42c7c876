/*
 * Reads and writes the Panels object of GetMissingCharacteristicsQuery, whose single "nodes" array
 * holds Node1 entries decoded by NodeTitleAdapter. MissingCharacteristicsAdapter calls it through
 * obj().nullable(), so a JSON null panels value becomes null without entering this code. The list
 * chain is identical in fromJson and toJson.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NodeListAdapter: Adapter<GetMissingCharacteristicsQuery.Panels> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMissingCharacteristicsQuery.Panels {
        // nodes is null when absent, and its entries may themselves be null, per
        // List<Node1?>?.
        var nodes: List<GetMissingCharacteristicsQuery.Node1?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The outermost nullable() returns null for a JSON null array, and list() sends
                // each element through the inner nullable(). For example, [{"title":"A"}, null]
                // gives two entries, the second one null.
                0 -> nodes = NodeTitleAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetMissingCharacteristicsQuery.Panels(nodes)
    }

    /**
     * Writes the "nodes" key even when the list is null, producing "nodes": null rather than
     * leaving the key out.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMissingCharacteristicsQuery.Panels) {
        writer.name("nodes")
        NodeTitleAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.nodes)
    }
    private val RESPONSE_NAMES = listOf("nodes")
}
