package app.graphql.adapter

import app.graphql.GetParticipantSignUpQuery

/**
 * All seven fields are required, and read throws if any one of them was not set.
 */
internal object PanelAdapter2 : Adapter<GetParticipantSignUpQuery.PanelInvitation> {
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

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetParticipantSignUpQuery.PanelInvitation {
        var uuid: String? = null
        var state: String? = null
        var canAccept: Boolean? = null
        var panelName: String? = null
        var panelCompanyName: String? = null
        var panelIsUnpaid: Boolean? = null
        var pk: Any? = null

        while (true) {
            // Indices 0 to 6 follow FIELD_NAMES order, and any other result ends the loop. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> uuid = StringAdapter.read(reader, customScalarAdapters)
                1 -> state = StringAdapter.read(reader, customScalarAdapters)
                2 -> canAccept = BooleanAdapter.read(reader, customScalarAdapters)
                3 -> panelName = StringAdapter.read(reader, customScalarAdapters)
                4 -> panelCompanyName = StringAdapter.read(reader, customScalarAdapters)
                5 -> panelIsUnpaid = BooleanAdapter.read(reader, customScalarAdapters)
                // pk goes through AnyAdapter, so any JSON shape is accepted. The check below
                // rejects only a pk that was never set.
                6 -> pk = AnyAdapter.read(reader, customScalarAdapters)
                else -> break
            }
        }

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

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetParticipantSignUpQuery.PanelInvitation
    ) {
        // Writes only name/value pairs, in FIELD_NAMES order, and no object brackets. The
        // enclosing object must already be open on the writer.
        writer.name("uuid")
        StringAdapter.write(writer, customScalarAdapters, value.uuid)
        writer.name("state")
        StringAdapter.write(writer, customScalarAdapters, value.state)
        writer.name("canAccept")
        BooleanAdapter.write(writer, customScalarAdapters, value.canAccept)
        writer.name("panelName")
        StringAdapter.write(writer, customScalarAdapters, value.panelName)
        writer.name("panelCompanyName")
        StringAdapter.write(writer, customScalarAdapters, value.panelCompanyName)
        writer.name("panelIsUnpaid")
        BooleanAdapter.write(writer, customScalarAdapters, value.panelIsUnpaid)
        writer.name("pk")
        AnyAdapter.write(writer, customScalarAdapters, value.pk)
    }
}
