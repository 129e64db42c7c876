package app.graphql.adapter

import Y3.b_2
import Y3.d_2
import Y3.k_2
import app.graphql.GetPanelCharacteristicsByIdQuery.CharacteristicValues
import app.graphql.GetPanelCharacteristicsByIdQuery.Node
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType2
import app.input.adapter.CharacteristicParentNodeTypeAdapter
import app.input.adapter.CharacteristicTypeAdapter
import c4.f_2
import c4.g_2

/**
 * Reads and writes a Node of GetPanelCharacteristicsByIdQuery with nine keys.
 */
object CharacteristicAdapter : b_2<Node> {
  /**
   * Branch numbers in a() are positions in this list. Reordering or inserting a name shifts every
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
   * Loops until the else branch returns. If a key index comes back twice, the later read
   * overwrites the earlier value.
   */
  override fun a(reader: f_2, customScalarAdapters: k_2): Node {
    var pk: Any? = null
    var id: String? = null
    var questionText: String? = null
    var required: Boolean? = null
    var allowableValues: List<String>? = null
    var type: CharacteristicType2? = null
    var isHidden: Boolean? = null
    var parentNodeType: CharacteristicParentNodeType? = null
    var characteristicValues: CharacteristicValues? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> pk = d_2.g.a(reader, customScalarAdapters)
        1 -> id = d_2.a.a(reader, customScalarAdapters)
        2 -> questionText = d_2.i.a(reader, customScalarAdapters)
        3 -> required = d_2.f.a(reader, customScalarAdapters)
        4 -> allowableValues =
          d_2.b(d_2.a(d_2.a)).a(reader, customScalarAdapters)
        5 -> type = CharacteristicTypeAdapter.read(reader, customScalarAdapters)
        6 -> isHidden = d_2.l.a(reader, customScalarAdapters)
        7 -> parentNodeType = CharacteristicParentNodeTypeAdapter.read(reader, customScalarAdapters)
        8 ->
          characteristicValues = d_2.b(d_2.d(CharacteristicValuesAdapter, false))
            .a(reader, customScalarAdapters)
        else -> {
          // pk, id, required, type and parentNodeType must have been read, or the !! throws
          // NullPointerException. questionText, allowableValues, isHidden and characteristicValues
          // may stay null.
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
   * Keys are written in the same order as RESPONSE_NAMES.
   */
  override fun b(
    writer: g_2,
    customScalarAdapters: k_2,
    value: Node,
  ) {
    writer.name("pk")
    d_2.g.b(writer, customScalarAdapters, value.pk)
    writer.name("id")
    d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("questionText")
    d_2.i.b(writer, customScalarAdapters, value.questionText)
    writer.name("required")
    d_2.f.b(writer, customScalarAdapters, value.required)
    writer.name("allowableValues")
    d_2.b(d_2.a(d_2.a)).b(writer, customScalarAdapters,
        value.allowableValues)
    writer.name("type")
    CharacteristicTypeAdapter.writeValue(writer, customScalarAdapters, value.type)
    writer.name("isHidden")
    d_2.l.b(writer, customScalarAdapters, value.isHidden)
    writer.name("parentNodeType")
    CharacteristicParentNodeTypeAdapter.writeValue(writer, customScalarAdapters, value.parentNodeType)
    writer.name("characteristicValues")
    d_2.b(d_2.d(CharacteristicValuesAdapter, false)).b(writer, customScalarAdapters,
        value.characteristicValues)
  }
}
