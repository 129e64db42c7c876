/*
 * Decodes and encodes one question Node of GetMissingCharacteristicsQuery across nine JSON fields.
 * fromJson keeps a nullable local for each field and fills it as selectName reports the field's
 * index. After the loop it asserts the mandatory fields with !!, so a missing mandatory field
 * surfaces as NullPointerException only once reading stops. The two enum fields go through
 * adapters from app.input.adapter and the panel through PanelTitleAdapter. toJson writes all nine
 * names in RESPONSE_NAMES order, nulls included.
 */
package app.graphql.adapter

import app.graphql.GetMissingCharacteristicsQuery
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType2
import app.input.adapter.CharacteristicParentNodeTypeAdapter
import app.input.adapter.CharacteristicType2Adapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads one Node. id, required, parentNodeType and type are mandatory; the other five may
 * be absent.
 */
object QuestionAdapter: Adapter<GetMissingCharacteristicsQuery.Node> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMissingCharacteristicsQuery.Node {
        // Every local starts null so that a field that never arrived stays distinguishable; the
        // mandatory ones are checked only at construction.
        var id: String? = null
        var questionText: String? = null
        var required: Boolean? = null
        var isHidden: Boolean? = null
        var position: Int? = null
        var parentNodeType: CharacteristicParentNodeType? = null
        var type: CharacteristicType2? = null
        var allowableValues: List<String>? = null
        var panel: GetMissingCharacteristicsQuery.Panel? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Mandatory fields use the non-null adapters (StringAdapter, BooleanAdapter),
                // while optional ones use their Nullable counterparts.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> questionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> required = BooleanAdapter.fromJson(reader, customScalarAdapters)
                3 -> isHidden = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> position = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                5 -> parentNodeType = CharacteristicParentNodeTypeAdapter.fromJson(reader, customScalarAdapters)
                6 -> type = CharacteristicType2Adapter.fromJson(reader, customScalarAdapters)
                // Only the list as a whole may be null, because there is no inner nullable() and
                // entries go straight through StringAdapter. For example, ["a","b"] gives
                // listOf("a","b").
                7 -> allowableValues = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                8 -> panel = PanelTitleAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Arguments follow the Node constructor order. For example, an object lacking "type"
        // reaches this line with type null, and type!! throws.
        return GetMissingCharacteristicsQuery.Node(id!!, questionText, required!!, isHidden, position, parentNodeType!!, type!!, allowableValues, panel)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMissingCharacteristicsQuery.Node) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("questionText")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.questionText)
        writer.name("required")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.required)
        writer.name("isHidden")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isHidden)
        writer.name("position")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.position)
        writer.name("parentNodeType")
        CharacteristicParentNodeTypeAdapter.toJson(writer, customScalarAdapters, value.parentNodeType)
        writer.name("type")
        CharacteristicType2Adapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("allowableValues")
        StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.allowableValues)
        writer.name("panel")
        PanelTitleAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.panel)
    }
    /**
     * Positions here are the when branch indices in fromJson, so inserting or reordering a name
     * shifts every later branch, which must be changed to match.
     */
    private val RESPONSE_NAMES = listOf("id", "questionText", "required", "isHidden", "position", "parentNodeType", "type", "allowableValues", "panel")
}
