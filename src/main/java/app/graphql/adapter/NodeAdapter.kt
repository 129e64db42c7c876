/*
 * Converts one edge of the characteristic-values ensure mutation, which holds only an optional
 * node. CharacteristicNodeAdapter handles the node's fields inside the node's own JSON object.
 */
package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation.Edge
import app.graphql.CharacteristicValuesEnsureMutation.Node
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NodeAdapter: Adapter<Edge> {
    private val RESPONSE_NAMES = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
      var _node: Node? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // With nullable() outside obj(), a JSON null node is returned as null without opening an
          // object.
          0 -> _node = CharacteristicNodeAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! is used here, so an edge without a node name still parses, with node null.
      return Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Edge) {
      writer.name("node")
      CharacteristicNodeAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }

    }
