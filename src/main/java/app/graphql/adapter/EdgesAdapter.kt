/*
 * Converts the characteristics connection of CharacteristicValuesEnsureMutation, which holds an
 * optional list of optional edges; NodeAdapter parses each edge object.
 */
package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object EdgesAdapter : Adapter<CharacteristicValuesEnsureMutation.Characteristics> {
    private val FIELD_NAMES =
        listOf(
            "edges"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CharacteristicValuesEnsureMutation.Characteristics {
        var edges: List<CharacteristicValuesEnsureMutation.Edge?>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // The wrapper chain reads from the inside out: NodeAdapter.obj() parses one edge,
                // nullable() allows a null element, list() reads the array, and the outer
                // nullable() allows the whole array to be null. So [null, {...}] gives a
                // two-element list whose first item is null.
                0 -> edges = NodeAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return CharacteristicValuesEnsureMutation.Characteristics(
            edges = edges
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CharacteristicValuesEnsureMutation.Characteristics
    ) {
        writer.name("edges")
        // The same chain is used here, so nulls at either level are written back exactly as they
        // were read.
        NodeAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
}
