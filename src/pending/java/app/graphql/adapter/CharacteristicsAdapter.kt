package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation

/**
 * Wraps the required characteristics connection, whose contents EdgesAdapter reads.
 */
internal object CharacteristicsAdapter : Adapter<CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure> {
    private val FIELD_NAMES =
        listOf(
            "characteristics"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure {
        var characteristics: CharacteristicValuesEnsureMutation.Characteristics? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // This adapter is not wrapped in nullable. The connection must be present, and the
                // check below throws NullPointerException when the key is missing.
                0 -> characteristics = Adapters.obj(EdgesAdapter, false).read(reader, customScalarAdapters)
                else -> break
            }
        }

        return CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure(
            characteristics = characteristics!!
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure
    ) {
        writer.name("characteristics")
        // Mirrors the adapter chain used in read, so change both together.
        Adapters.obj(EdgesAdapter, false).write(writer, customScalarAdapters, value.characteristics)
    }
}
