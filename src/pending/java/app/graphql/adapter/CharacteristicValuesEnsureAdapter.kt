package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation

/**
 * Root data of the characteristic values mutation, where characteristicValuesEnsure may be null.
 */
internal object CharacteristicValuesEnsureAdapter : Adapter<CharacteristicValuesEnsureMutation.Data> {
    private val FIELD_NAMES =
        listOf(
            "characteristicValuesEnsure"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.Data {
        var characteristicValuesEnsure: CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Null is allowed here. Once the object is present, though, it needs its
                // characteristics field, or CharacteristicsAdapter throws.
                0 -> characteristicValuesEnsure = Adapters.nullable(Adapters.obj(CharacteristicsAdapter, false)).read(reader, customScalarAdapters)
                else -> break
            }
        }

        return CharacteristicValuesEnsureMutation.Data(
            characteristicValuesEnsure = characteristicValuesEnsure
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.Data
    ) {
        writer.name("characteristicValuesEnsure")
        // Mirrors the adapter chain used in read, so change both together.
        Adapters.nullable(Adapters.obj(CharacteristicsAdapter, false)).write(
            writer,
            customScalarAdapters,
            value.characteristicValuesEnsure
        )
    }
}
