/*
 * Turns one JSON object into a GetPanelCharacteristicsByIdQuery Node and writes a Node back out,
 * key by key. fromJson collects the nine keys into locals in whatever order they arrive, then
 * builds the Node once the reader runs past the last key. toJson writes all nine keys in
 * RESPONSE_NAMES order. Neither method opens or closes the object itself, so the caller must
 * already be inside it.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.graphql.GetPanelCharacteristicsByIdQuery.CharacteristicValues
import app.graphql.GetPanelCharacteristicsByIdQuery.Node
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType2
import app.input.adapter.CharacteristicParentNodeTypeAdapter
import app.input.adapter.CharacteristicType2Adapter

object CharacteristicAdapter : Adapter<Node> {
  /**
   * Branch numbers in fromJson() are positions in this list. Reordering or inserting a name shifts every
   * later branch onto the wrong field.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "pk",
    "id",
    "questionText",
    "required",
    "allowableValues",
    "type",
    "isHidden",
    "parentNodeType",
    "characteristicValues",
  )

  /**
   * Every local starts null so the else branch can tell which keys were seen. Five of them (pk,
   * id, required, type, parentNodeType) are unwrapped with !!, and a missing one throws a
   * NullPointerException. The other four pass into Node as they are.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
    var pk: Any? = null
    var id: String? = null
    var questionText: String? = null
    var required: Boolean? = null
    var allowableValues: List<String>? = null
    var type: CharacteristicType2? = null
    var isHidden: Boolean? = null
    var parentNodeType: CharacteristicParentNodeType? = null
    var characteristicValues: CharacteristicValues? = null
    // The loop has no exit but the return in the else branch. That branch is reached when
    // selectName gives an index outside 0 to 8, as it does when the object has no more keys. A key
    // that appears twice is assigned again, so the last value wins.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pk = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> questionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> required = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // allowableValues may be null as a whole, but each element is read with StringAdapter, not
        // a nullable one.
        4 -> allowableValues =
          StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        5 -> type = CharacteristicType2Adapter.fromJson(reader, customScalarAdapters)
        6 -> isHidden = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        7 -> parentNodeType = CharacteristicParentNodeTypeAdapter.fromJson(reader, customScalarAdapters)
        8 ->
          characteristicValues = ValuesAdapter2.obj().nullable()
            .fromJson(reader, customScalarAdapters)
        else -> {
          // pk and id are unwrapped before the Node call, and required, type and parentNodeType
          // are unwrapped in turn as arguments. A missing pk therefore throws before the others
          // are checked.
          val _pk = pk!!
          val _id = id!!

          return Node(
            _pk,
            _id,
            questionText,
            required!!,
            allowableValues,
            type!!,
            isHidden,
            parentNodeType!!,
            characteristicValues,
          )
        }
      }
    }
  }

  /**
   * Writes a key and value for every field, null ones included, because the nullable adapters emit
   * JSON null rather than dropping the key.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Node,
  ) {
    writer.name("pk")
    AnyAdapter.toJson(writer, customScalarAdapters, value.pk)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("questionText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.questionText)
    writer.name("required")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.required)
    writer.name("allowableValues")
    StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
        value.allowableValues)
    writer.name("type")
    CharacteristicType2Adapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("isHidden")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isHidden)
    writer.name("parentNodeType")
    CharacteristicParentNodeTypeAdapter.toJson(writer, customScalarAdapters, value.parentNodeType)
    writer.name("characteristicValues")
    ValuesAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.characteristicValues)
  }
}
