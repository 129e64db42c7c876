package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation

/**
 * values is a required list of strings.
 */
internal object ValuesAdapter3 : Adapter<CharacteristicValuesEnsureMutation.CharacteristicValues> {
    private val FIELD_NAMES =
        listOf(
            "values"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.CharacteristicValues {
        var values: List<String>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // An empty array gives an empty list and passes the check below. A missing key
                // leaves values null and fails it.
                0 -> values = Adapters.list(StringAdapter).read(reader, customScalarAdapters)
                else -> break
            }
        }

        return CharacteristicValuesEnsureMutation.CharacteristicValues(
            values = values!!
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.CharacteristicValues
    ) {
        writer.name("values")
        Adapters.list(StringAdapter).write(writer, customScalarAdapters, value.values)
    }
}
