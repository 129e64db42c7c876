package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * Both nodes and each entry in it may be null, as the List<Characteristic?>? type allows. Entries
 * are read through CharacteristicSummaryAdapter.
 */
object NodesPageAdapter : Y3.b_2<GetListOfProfilesQuery.ProfileCharacteristics> {
  private val FIELD_NAMES = listOf("nodes")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetListOfProfilesQuery.ProfileCharacteristics {
    var nodes: List<GetListOfProfilesQuery.Characteristic?>? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  nodes =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(CharacteristicSummaryAdapter, false, 1, null)))).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing nodes field yields ProfileCharacteristics(null), not an error and not an empty
    // list.
    return GetListOfProfilesQuery.ProfileCharacteristics(nodes)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.ProfileCharacteristics,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.ProfileCharacteristics,
  ) {
    writer.name("nodes")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(CharacteristicSummaryAdapter, false, 1, null)))).b(writer, customScalarAdapters, value.nodes)
  }
}
