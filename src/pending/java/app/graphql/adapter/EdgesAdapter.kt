package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation

/**
 * Holds the characteristic edges, and NodeAdapter reads each element.
 */
internal object EdgesAdapter : Adapter<CharacteristicValuesEnsureMutation.Characteristics> {
    private val FIELD_NAMES =
        listOf(
            "edges"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.Characteristics {
        var edges: List<CharacteristicValuesEnsureMutation.Node?>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // The list and each element are nullable. A missing key or null gives null edges,
                // and [null] gives a one-item list holding null.
                0 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter, false)))).read(reader, customScalarAdapters)
                else -> break
            }
        }

        return CharacteristicValuesEnsureMutation.Characteristics(
            edges = edges
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.Characteristics
    ) {
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(NodeAdapter, false)))).write(writer, customScalarAdapters, value.edges)
    }
}
