/*
 * Reads and writes a Node of the characteristic-values ensure mutation. A Node is a required id
 * string plus an optional characteristicValues object, which ValuesAdapter3 handles inside obj().
 * NodeAdapter applies this adapter to the node of each edge.
 */
package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation.CharacteristicValues
import app.graphql.CharacteristicValuesEnsureMutation.Node
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CharacteristicNodeAdapter: Adapter<Node> {
    private val RESPONSE_NAMES = listOf("id", "characteristicValues")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
      var _id: String? = null
      var _characteristicValues: CharacteristicValues? = null
      while (true) {
        // The loop stops at the first selectName result that is neither 0 nor 1, which ends the
        // object's fields.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _characteristicValues = ValuesAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id is required, so a missing id makes !! throw. A missing characteristicValues is left
      // null.
      return Node(
        id = _id!!,
        characteristicValues = _characteristicValues
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("characteristicValues")
      // With nullable() outside obj(), a null value is written as JSON null instead of as an empty
      // object.
      ValuesAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.characteristicValues)
    }

    }
