package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * Reads a Node with id, title and type, plus an optional company read by NameAdapter and optional
 * characteristics read by NodesListAdapter.
 */
object PositionAdapter: Y3.b_2<GetListOfProfilesQuery.Node> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "title", "type", "company", "characteristics")

  override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2):
      GetListOfProfilesQuery.Node {
    var id: String? = null
    var title: String? = null
    var type: String? = null
    var company: GetListOfProfilesQuery.Company? = null
    var characteristics: GetListOfProfilesQuery.CharacteristicsOfNode? = null
    while (true) {
      when (reader.K0(RESPONSE_NAMES)) {
        // Only id is required. title, type, company and characteristics are passed on as null when
        // the response omits them.
        0 -> id = Y3.d_2.a.a(reader, customScalarAdapters)
        1 -> title = Y3.d_2.i.a(reader, customScalarAdapters)
        2 -> type = Y3.d_2.i.a(reader, customScalarAdapters)
        3 -> company = Y3.d_2.b(Y3.d_2.d(NameAdapter,
            false)).a(reader, customScalarAdapters)
        4 -> characteristics = Y3.d_2.b(Y3.d_2.d(NodesListAdapter,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // id!! throws NullPointerException if no id arrived, even when every other field did.
    return GetListOfProfilesQuery.Node(
      id = id!!,
      title = title,
      type = type,
      company = company,
      characteristics = characteristics
    )
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.Node
  ) {
    writer.name("id")
    Y3.d_2.a.b(writer, customScalarAdapters, value.id)
    writer.name("title")
    Y3.d_2.i.b(writer, customScalarAdapters, value.title)
    writer.name("type")
    Y3.d_2.i.b(writer, customScalarAdapters, value.type)
    writer.name("company")
    Y3.d_2.b(Y3.d_2.d(NameAdapter, false)).b(writer, customScalarAdapters, value.company)
    writer.name("characteristics")
    Y3.d_2.b(Y3.d_2.d(NodesListAdapter,
        false)).b(writer, customScalarAdapters, value.characteristics)
  }
}
