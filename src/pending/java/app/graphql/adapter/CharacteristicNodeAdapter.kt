package app.graphql.adapter

import app.graphql.CharacteristicValuesEnsureMutation.CharacteristicValues
import app.graphql.CharacteristicValuesEnsureMutation.Node

object CharacteristicNodeAdapter: Y3.b_2<Node> {
    private val RESPONSE_NAMES = listOf("id", "characteristicValues")

    /**
     * Index 0 is "id" and 1 is "characteristicValues", following RESPONSE_NAMES. id is required
     * and throws NullPointerException at the !! if never read. characteristicValues may stay null.
     */
    override fun a(reader: c4.f_2, customScalarAdapters: Y3.k_2): Node {
      var _id: String? = null
      var _characteristicValues: CharacteristicValues? = null
      while (true) {
        when (reader.K0(RESPONSE_NAMES)) {
          0 -> _id = Y3.d_2.a.a(reader, customScalarAdapters)
          1 -> _characteristicValues = Y3.d_2.b(Y3.d_2.d(ValuesAdapter3, false)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      return Node(
        id = _id!!,
        characteristicValues = _characteristicValues
      )
    }

    override fun b(writer: c4.g_2, customScalarAdapters: Y3.k_2, value: Node) {
      writer.name("id")
      Y3.d_2.a.b(writer, customScalarAdapters, value.id)

      writer.name("characteristicValues")
      Y3.d_2.b(Y3.d_2.d(ValuesAdapter3, false)).b(writer, customScalarAdapters, value.characteristicValues)
    }

    }
