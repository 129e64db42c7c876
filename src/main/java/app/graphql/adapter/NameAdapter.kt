/*
 * Converts the Company object of GetListOfProfilesQuery, which carries one optional name string,
 * between JSON and Company.
 */
package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * name is nullable and read through the same NullableStringAdapter call that UnusedFieldAdapter2 uses for its
 * optional string.
 */
object NameAdapter : Adapter<GetListOfProfilesQuery.Company> {
  private val FIELD_NAMES = listOf("name")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): GetListOfProfilesQuery.Company {
    // A missing field leaves this null, and Company is still built, because there is no !! on
    // return.
    var name: String? = null
    while (true) {
      // Index 0 is name, the only entry in FIELD_NAMES; any other result ends the loop.
      when (reader.selectName(FIELD_NAMES)) {
        0 ->  name =
                NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetListOfProfilesQuery.Company(name)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Company,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetListOfProfilesQuery.Company,
  ) {
    writer.name("name")
    // NullableStringAdapter writes JSON null for a null name, so the name key is emitted in every
    // case.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
