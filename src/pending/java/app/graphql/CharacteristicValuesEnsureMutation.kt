package app.graphql

import Y3.b_2
import Y3.d
import Y3.k_2
import Y3.u_2
import app.graphql.adapter.CharacteristicValuesEnsureAdapter
import app.graphql.adapter.CharacteristicValuesEnsureVariablesAdapter
import c4.g_2

/**
 * Sent as [CharacteristicValueAttributes!]!, so neither the list nor any element may be null. An
 * empty list is still a valid value.
 */
data class CharacteristicValuesEnsureMutation(
  val characteristicValuesInputs: List<Any>
) : u_2<CharacteristicValuesEnsureMutation.Data> {
  override fun name(): String = "CharacteristicValuesEnsureMutation"

  // GraphQL document of the operation.
  override fun c(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun a(writer: g_2, customScalarAdapters: k_2) {
    CharacteristicValuesEnsureVariablesAdapter.write(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun b(): b_2<Data> =
      CharacteristicValuesEnsureAdapter.d()

  data class Data(
    val characteristicValuesEnsure: CharacteristicValuesEnsure?
  ) : u_2.a_2

  data class CharacteristicValuesEnsure(
    val characteristics: Characteristics
  )

  /**
   * Edge, Node and CharacteristicValues follow the document's shape: edges { node { id
   * characteristicValues { values } } }. Edges, node and characteristicValues may each be null. id
   * and values are always present.
   */
  data class Characteristics(
    val edges: List<Any>?
  )

  data class Edge(
    val node: Node?
  )

  data class Node(
    val id: String,
    val characteristicValues: CharacteristicValues?
  )

  data class CharacteristicValues(
    val values: List<Any>
  )

  companion object {
    const val OPERATION_ID: String =
        "0a09869a0fbdf622c6d9fbeb63820fece92eb5d35e27ec46d5be87378a761008"

    /**
     * Renaming a selected field requires the matching data class property to change as well.
     */
    val OPERATION_DOCUMENT: String =
        "mutation CharacteristicValuesEnsureMutation(${'$'}characteristicValuesInputs: [CharacteristicValueAttributes!]!) { characteristicValuesEnsure(input: { characteristicValuesInputs: ${'$'}characteristicValuesInputs } ) { characteristics { edges { node { id characteristicValues { values } } } } } }"
  }
}
