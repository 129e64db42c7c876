/*
 * Converts the characteristicValuesEnsure object, whose one required key, characteristics, goes to
 * EdgesAdapter inside obj() with no nullable() wrapper, so an explicit JSON null there is not
 * accepted.
 */
package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

internal object CharacteristicsAdapter : Adapter<CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure> {
    private val FIELD_NAMES =
        listOf(
            "characteristics"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure {
        var characteristics: CharacteristicValuesEnsureMutation.Characteristics? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> characteristics = EdgesAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The !! throws NullPointerException when the characteristics key never appeared; for
        // example, an input of {} fails here instead of producing an empty result.
        return CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure(
            characteristics = characteristics!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure
    ) {
        writer.name("characteristics")
        // Mirrors fromJson: the value is non-null, so no nullable() wrapper is used when writing.
        EdgesAdapter.obj().toJson(writer, customScalarAdapters, value.characteristics)
    }
}
