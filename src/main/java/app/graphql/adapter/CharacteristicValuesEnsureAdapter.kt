/*
 * Reads and writes the top-level Data of CharacteristicValuesEnsureMutation, whose single optional
 * key characteristicValuesEnsure is handed to CharacteristicsAdapter wrapped in obj() and
 * nullable(). Parsing descends through CharacteristicsAdapter, then EdgesAdapter, then
 * NodeAdapter, so a failure at any of those levels aborts the whole Data.
 */
package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object CharacteristicValuesEnsureAdapter : Adapter<CharacteristicValuesEnsureMutation.Data> {
    /**
     * selectName returns a position in this list, and position 0 is the only branch handled below,
     * so this list and the when branches must stay in step.
     */
    private val FIELD_NAMES =
        listOf(
            "characteristicValuesEnsure"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.Data {
        var characteristicValuesEnsure: CharacteristicValuesEnsureMutation.CharacteristicValuesEnsure? = null

        // The loop ends as soon as selectName gives anything other than 0. A repeated key
        // overwrites the earlier value, and a missing key leaves null, which this nullable field
        // accepts.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> characteristicValuesEnsure = CharacteristicsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return CharacteristicValuesEnsureMutation.Data(
            characteristicValuesEnsure = characteristicValuesEnsure
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.Data
    ) {
        // Only the name and value are written here; the caller opens and closes the enclosing
        // object.
        writer.name("characteristicValuesEnsure")
        CharacteristicsAdapter.obj().nullable().toJson(
            writer,
            customScalarAdapters,
            value.characteristicValuesEnsure
        )
    }
}
