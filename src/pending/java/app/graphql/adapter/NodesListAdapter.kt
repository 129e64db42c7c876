package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * Works like NodesPageAdapter, but entries are CharacteristicsOfNode.Node values read through
 * CharacteristicDetailsAdapter. The list and its entries may both be null.
 */
object NodesListAdapter : Y3.b_2<GetListOfProfilesQuery.CharacteristicsOfNode> {
  private val FIELD_NAMES = listOf("nodes")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetListOfProfilesQuery.CharacteristicsOfNode {
    var nodes: List<GetListOfProfilesQuery.CharacteristicsOfNode.Node?>? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  nodes =
                Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(CharacteristicDetailsAdapter, false, 1, null)))).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without a nodes field, the result holds null rather than an empty list.
    return GetListOfProfilesQuery.CharacteristicsOfNode(nodes)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.CharacteristicsOfNode,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.CharacteristicsOfNode,
  ) {
    writer.name("nodes")
    Y3.d_2.b(Y3.d_2.a(Y3.d_2.b(Y3.d_2.d(CharacteristicDetailsAdapter, false, 1, null)))).b(writer, customScalarAdapters, value.nodes)
  }
}
