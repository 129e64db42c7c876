package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

/**
 * name is nullable and read through the same Y3.d_2.i call that UnusedFieldAdapter2 uses for its
 * optional string.
 */
object NameAdapter : Y3.b_2<GetListOfProfilesQuery.Company> {
  private val FIELD_NAMES = listOf("name")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetListOfProfilesQuery.Company {
    var name: String? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  name =
                Y3.d_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing name is not an error, and Company is built with null.
    return GetListOfProfilesQuery.Company(name)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.Company,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.Company,
  ) {
    writer.name("name")
    Y3.d_2.i.b(writer, customScalarAdapters, value.name)
  }
}
