package app.graphql.adapter

import app.graphql.GetListOfProfilesQuery

object ValuesDataAdapter : Y3.b_2<GetListOfProfilesQuery.CharacteristicValues> {
  private val FIELD_NAMES = listOf("values")

  override fun a(
    reader: c4.f_2,
    customScalarAdapters: Y3.k_2,
  ): GetListOfProfilesQuery.CharacteristicValues {
    var values: List<String>? = null
    while (true) {
      when (reader.K0(FIELD_NAMES)) {
        0 ->  values =
                Y3.d_2.a(Y3.d_2.a).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // values is required. If the loop ends without branch 0 running, the !! throws a
    // NullPointerException. An empty list still passes.
    return GetListOfProfilesQuery.CharacteristicValues(values!!)
  }

  override fun b(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.CharacteristicValues,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: c4.g_2,
    customScalarAdapters: Y3.k_2,
    value: GetListOfProfilesQuery.CharacteristicValues,
  ) {
    writer.name("values")
    Y3.d_2.a(Y3.d_2.a).d(writer, customScalarAdapters, value.values)
  }
}
