/*
 * Converts one position node of GetListOfProfilesQuery into Node and back. Only id is required.
 * title and type use NullableStringAdapter, while company and characteristics are nested objects
 * read by NameAdapter and NodesListAdapter, each wrapped in obj() and nullable(). toJson writes
 * the five fields in the same order with the same adapters.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PositionAdapter: Adapter<GetListOfProfilesQuery.Node> {
  // Field names; the reader returns the index of the next one, or another value at the end of the object
  private val RESPONSE_NAMES = listOf("id", "title", "type", "company", "characteristics")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetListOfProfilesQuery.Node {
    var id: String? = null
    var title: String? = null
    var type: String? = null
    var company: GetListOfProfilesQuery.Company? = null
    var characteristics: GetListOfProfilesQuery.Characteristics? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // id alone uses StringAdapter and is forced with !! below. A response without id throws
        // NullPointerException after the loop.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> company = NameAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null for company or characteristics into null before the inner
        // adapter sees it.
        4 -> characteristics = NodesListAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetListOfProfilesQuery.Node(
      id = id!!,
      title = title,
      type = type,
      company = company,
      characteristics = characteristics
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Node
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("company")
    // nullable() writes a null company or characteristics as JSON null, so the inner adapters
    // never receive null.
    NameAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.company)
    writer.name("characteristics")
    NodesListAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.characteristics)
  }
}
