package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * Reads a CharacteristicNode. CharacteristicSummaryAdapter has the same fields but different
 * target types and a different values adapter.
 */
object CharacteristicDetailsAdapter: Y3.b_2<GetListOfProfilesQuery.CharacteristicNode> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "isHidden", "required", "characteristicValues")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetListOfProfilesQuery.CharacteristicNode {
    var id: String? = null
    var isHidden: Boolean? = null
    var required: Boolean? = null
    var characteristicValues: GetListOfProfilesQuery.CharacteristicValues? = null
    while (true) {
      // A missing isHidden or characteristicValues stays null, while a missing id or required
      // makes the !! below throw.
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> id = Y3.d_2.a.a(reader, customScalarAdapters)
        // isHidden uses Y3.d_2.l and required uses Y3.d_2.f. Keep each matching writer call below
        // on the same one.
        1 -> isHidden = Y3.d_2.l.a(reader, customScalarAdapters)
        2 -> required = Y3.d_2.f.a(reader, customScalarAdapters)
        3 -> characteristicValues = Y3.d_2.b(Y3.d_2.d(CharacteristicValuesAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetListOfProfilesQuery.CharacteristicNode(
      id = id!!,
      isHidden = isHidden,
      required = required!!,
      characteristicValues = characteristicValues
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.CharacteristicNode
  ) {
    writer.name("id")
    Y3.d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("isHidden")
    Y3.d_2.l.b(writer, customScalarAdapters, value.isHidden)
    writer.name("required")
    Y3.d_2.f.b(writer, customScalarAdapters, value.required)
    writer.name("characteristicValues")
    Y3.d_2.b(Y3.d_2.d(CharacteristicValuesAdapter,
        false)).b(writer, customScalarAdapters, value.characteristicValues)
  }
}
