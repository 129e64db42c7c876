/*
 * Defines a GraphQL mutation that sends a list of CharacteristicValueAttributes and reads back the
 * affected characteristics. serializeVariables hands the whole object to
 * CharacteristicValuesEnsureVariablesAdapter to write $characteristicValuesInputs. The adapter
 * from adapter() parses the reply into nested classes that follow the document's selection set in
 * order.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.CharacteristicValuesEnsureAdapter
import app.graphql.adapter.CharacteristicValuesEnsureVariablesAdapter
import app.graphql.input.CharacteristicValueAttributes

/**
 * As a data class, two mutations with equal input lists compare equal. The document types the list
 * as non-null with non-null items, but it may still be empty.
 */
data class CharacteristicValuesEnsureMutation(
  val characteristicValuesInputs: List<CharacteristicValueAttributes>
) : Mutation<CharacteristicValuesEnsureMutation.Data> {
  override fun name(): String = "CharacteristicValuesEnsureMutation"

  // GraphQL document of the operation.
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CharacteristicValuesEnsureVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun adapter(): Adapter<Data> =
      CharacteristicValuesEnsureAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  data class Data(
    val characteristicValuesEnsure: CharacteristicValuesEnsure?
  ) : Mutation.Data

  data class CharacteristicValuesEnsure(
    val characteristics: Characteristics
  )

  /**
   * A reader must get past null checks on characteristicValuesEnsure, edges, each edge, its node
   * and characteristicValues before reaching values, which is non-null once reached.
   */
  data class Characteristics(
    val edges: List<Edge?>?
  )

  data class Edge(
    val node: Node?
  )

  data class Node(
    val id: String,
    val characteristicValues: CharacteristicValues?
  )

  data class CharacteristicValues(
    val values: List<String>
  )

  companion object {
    const val OPERATION_ID: String =
        "0a09869a0fbdf622c6d9fbeb63820fece92eb5d35e27ec46d5be87378a761008"

    /**
     * ${'$'} emits a literal dollar sign, so Kotlin does not treat the GraphQL variable name as a
     * string template.
     */
    val OPERATION_DOCUMENT: String =
        "mutation CharacteristicValuesEnsureMutation(${'$'}characteristicValuesInputs: [CharacteristicValueAttributes!]!) { characteristicValuesEnsure(input: { characteristicValuesInputs: ${'$'}characteristicValuesInputs } ) { characteristics { edges { node { id characteristicValues { values } } } } } }"
  }
}
