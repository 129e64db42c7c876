package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * Same shape as CharacteristicDetailsAdapter, but builds CharacteristicNode2 and reads values
 * through CharacteristicValues2Adapter.
 */
object CharacteristicSummaryAdapter: Y3.b_2<GetListOfProfilesQuery.CharacteristicNode2> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "isHidden", "required", "characteristicValues")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetListOfProfilesQuery.CharacteristicNode2 {
    var id: String? = null
    var isHidden: Boolean? = null
    var required: Boolean? = null
    var characteristicValues: GetListOfProfilesQuery.CharacteristicValues2? = null
    while (true) {
      // Indices 0 to 3 follow RESPONSE_NAMES. Any other value, including the end of the object,
      // stops the loop.
      when (reader.K0(RESPONSE_NAMES)) {
        0 -> id = Y3.d_2.a.a(reader, customScalarAdapters)
        1 -> isHidden = Y3.d_2.l.a(reader, customScalarAdapters)
        2 -> required = Y3.d_2.f.a(reader, customScalarAdapters)
        3 -> characteristicValues = Y3.d_2.b(Y3.d_2.d(CharacteristicValues2Adapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and required must have appeared, or !! throws NullPointerException. isHidden and
    // characteristicValues may be null.
    return GetListOfProfilesQuery.CharacteristicNode2(
      id = id!!,
      isHidden = isHidden,
      required = required!!,
      characteristicValues = characteristicValues
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.CharacteristicNode2
  ) {
    writer.name("id")
    Y3.d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("isHidden")
    Y3.d_2.l.b(writer, customScalarAdapters, value.isHidden)
    writer.name("required")
    Y3.d_2.f.b(writer, customScalarAdapters, value.required)
    writer.name("characteristicValues")
    Y3.d_2.b(Y3.d_2.d(CharacteristicValues2Adapter,
        false)).b(writer, customScalarAdapters, value.characteristicValues)
  }
}
