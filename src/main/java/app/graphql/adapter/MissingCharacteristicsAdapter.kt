/*
 * Maps the TesterProfile object of GetMissingCharacteristicsQuery to and from JSON through two
 * fields: missingCharacteristics, decoded by PagedNodesAdapter, and panels, decoded by
 * NodeListAdapter. fromJson accepts the fields in whatever order selectName reports them and
 * builds the object once the loop ends. toJson writes them back in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object MissingCharacteristicsAdapter: Adapter<GetMissingCharacteristicsQuery.TesterProfile> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMissingCharacteristicsQuery.TesterProfile {
        var missingCharacteristics: GetMissingCharacteristicsQuery.MissingCharacteristics? = null
        var panels: GetMissingCharacteristicsQuery.Panels? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // This field has no nullable() wrapper, so it is expected to be a JSON object that
                // obj() opens for PagedNodesAdapter.
                0 -> missingCharacteristics = PagedNodesAdapter.obj()
                    .fromJson(reader, customScalarAdapters)
                1 -> panels = NodeListAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! throws NullPointerException when missingCharacteristics never appeared in the
        // object, while panels may stay null.
        return GetMissingCharacteristicsQuery.TesterProfile(missingCharacteristics!!, panels)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMissingCharacteristicsQuery.TesterProfile) {
        writer.name("missingCharacteristics")
        PagedNodesAdapter.obj().toJson(writer, customScalarAdapters, value.missingCharacteristics)
        writer.name("panels")
        NodeListAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.panels)
    }
    private val RESPONSE_NAMES = listOf("missingCharacteristics", "panels")
}
