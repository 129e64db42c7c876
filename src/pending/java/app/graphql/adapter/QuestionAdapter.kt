package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType2
import inputadapter.CharacteristicParentNodeTypeAdapter
import inputadapter.CharacteristicType2Adapter

/**
 * Reads one MissingNode. id, required, parentNodeType and type are mandatory; the other five may
 * be absent.
 */
object QuestionAdapter: Y3.b_2<GetMissingCharacteristicsQuery.MissingNode> {
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): GetMissingCharacteristicsQuery.MissingNode {
        var id: String? = null
        var questionText: String? = null
        var required: Boolean? = null
        var isHidden: Boolean? = null
        var position: Int? = null
        var parentNodeType: CharacteristicParentNodeType? = null
        var type: CharacteristicType2? = null
        var allowableValues: List<String>? = null
        var panel: GetMissingCharacteristicsQuery.Panel2? = null

        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES, so the list and this when must
            // change together. A repeated entry overwrites the earlier value.
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> id = Y3.d_2.a.a(reader, customScalarAdapters)
                1 -> questionText = Y3.d_2.i.a(reader, customScalarAdapters)
                2 -> required = Y3.d_2.f.a(reader, customScalarAdapters)
                3 -> isHidden = Y3.d_2.l.a(reader, customScalarAdapters)
                4 -> position = Y3.d_2.k.a(reader, customScalarAdapters)
                5 -> parentNodeType = CharacteristicParentNodeTypeAdapter.read(reader, customScalarAdapters)
                6 -> type = CharacteristicType2Adapter.read(reader, customScalarAdapters)
                7 -> allowableValues = Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).a(reader, customScalarAdapters)
                8 -> panel = Y3.d_2.b(Y3.d_2.d(PanelTitleAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }
        // The !! on id, required, parentNodeType and type throws NullPointerException when any of
        // them never appeared or came back null, aborting the whole read.
        return GetMissingCharacteristicsQuery.MissingNode(id!!, questionText, required!!, isHidden, position, parentNodeType!!, type!!, allowableValues, panel)
    }

    /**
     * Writes fields in RESPONSE_NAMES order with the same adapter chains as the read side, so a
     * change to one chain must be mirrored in the other.
     */
    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: GetMissingCharacteristicsQuery.MissingNode) {
        writer.name("id")
        Y3.d_2.a.b(writer, customScalarAdapters, value.id)
        writer.name("questionText")
        Y3.d_2.i.b(writer, customScalarAdapters, value.questionText)
        writer.name("required")
        Y3.d_2.f.b(writer, customScalarAdapters, value.required)
        writer.name("isHidden")
        Y3.d_2.l.b(writer, customScalarAdapters, value.isHidden)
        writer.name("position")
        Y3.d_2.k.b(writer, customScalarAdapters, value.position)
        writer.name("parentNodeType")
        CharacteristicParentNodeTypeAdapter.writeValue(writer, customScalarAdapters, value.parentNodeType)
        writer.name("type")
        CharacteristicType2Adapter.writeValue(writer, customScalarAdapters, value.type)
        writer.name("allowableValues")
        Y3.d_2.b(Y3.d_2.a(Y3.d_2.a)).b(writer, customScalarAdapters, value.allowableValues)
        writer.name("panel")
        Y3.d_2.b(Y3.d_2.d(PanelTitleAdapter, false, 1, null)).b(writer, customScalarAdapters, value.panel)
    }
    private val RESPONSE_NAMES = listOf("id", "questionText", "required", "isHidden", "position", "parentNodeType", "type", "allowableValues", "panel")
}
