/*
 * Converts the panel invitation of GetParticipantSignUpQuery, a record of seven keys, all
 * required. Strings and booleans go through the non-null StringAdapter and BooleanAdapter, while
 * AnyAdapter reads pk as whatever JSON value it holds. fromJson collects keys in any order into
 * local variables and builds the PanelInvitation only once the loop ends; toJson writes them back
 * in the fixed FIELD_NAMES order.
 */
package app.graphql.adapter

import app.graphql.GetParticipantSignUpQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object PanelAdapter2 : Adapter<GetParticipantSignUpQuery.PanelInvitation> {
    /**
     * Positions here must match the when branches in fromJson, from uuid at 0 to pk at 6.
     */
    private val FIELD_NAMES =
        listOf(
            "uuid",
            "state",
            "canAccept",
            "panelName",
            "panelCompanyName",
            "panelIsUnpaid",
            "pk"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetParticipantSignUpQuery.PanelInvitation {
        var uuid: String? = null
        var state: String? = null
        var canAccept: Boolean? = null
        var panelName: String? = null
        var panelCompanyName: String? = null
        var panelIsUnpaid: Boolean? = null
        // pk is typed Any because AnyAdapter gives a plain value such as a String, a number, a Map
        // or a List, depending on the JSON token.
        var pk: Any? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> uuid = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> state = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> canAccept = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> panelName = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> panelCompanyName = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> panelIsUnpaid = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // Any JSON shape is accepted for pk, so its type is not checked here; code that
                // uses it has to inspect or cast it.
                6 -> pk = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each !! throws if its key was absent, so a single missing field, such as no
        // panelIsUnpaid, rejects the whole invitation instead of returning a partial one.
        return GetParticipantSignUpQuery.PanelInvitation(
            uuid = uuid!!,
            state = state!!,
            canAccept = canAccept!!,
            panelName = panelName!!,
            panelCompanyName = panelCompanyName!!,
            panelIsUnpaid = panelIsUnpaid!!,
            pk = pk!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetParticipantSignUpQuery.PanelInvitation
    ) {
        writer.name("uuid")
        StringAdapter.toJson(writer, customScalarAdapters, value.uuid)
        writer.name("state")
        StringAdapter.toJson(writer, customScalarAdapters, value.state)
        writer.name("canAccept")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.canAccept)
        writer.name("panelName")
        StringAdapter.toJson(writer, customScalarAdapters, value.panelName)
        writer.name("panelCompanyName")
        StringAdapter.toJson(writer, customScalarAdapters, value.panelCompanyName)
        writer.name("panelIsUnpaid")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.panelIsUnpaid)
        writer.name("pk")
        // AnyAdapter writes pk back according to its runtime type.
        AnyAdapter.toJson(writer, customScalarAdapters, value.pk)
    }
}
