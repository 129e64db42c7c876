/*
 * Defines a GraphQL mutation that sends one string code and reads back a success flag.
 * serializeVariables passes this object to ConnectWithPaypalVariablesAdapter to write $code.
 * ConnectWithPaypalMutationAdapter, wrapped by obj(), parses the reply into Data, whose nullable
 * property carries the response field connectWithPaypalMutation.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.ConnectWithPaypalMutationAdapter
import app.graphql.adapter.ConnectWithPaypalVariablesAdapter

data class ConnectWithPaypalMutation(
  val code: String
) : Mutation<ConnectWithPaypalMutation.Data> {
  override fun name(): String = "ConnectWithPaypalMutation"

  // GraphQL document of the operation.
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ConnectWithPaypalVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun adapter(): Adapter<Data> = ConnectWithPaypalMutationAdapter.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  data class Data(
    val connectWithPaypalMutation: ConnectWithPaypal?
  ) : Mutation.Data

  data class ConnectWithPaypal(
    val success: Boolean
  ) {
    /**
     * Prints the label ConnectWithPaypalMutation rather than the class name, so a success value of
     * true shows as ConnectWithPaypalMutation(success=true).
     */
    override fun toString(): String = "ConnectWithPaypalMutation(success=$success)"
  }

  companion object {
    const val OPERATION_ID: String =
        "ac6ca11930d28f46c8d8b3c91c32a491e1e9a81edd4c579e839a86a897aff612"

    /**
     * The code property is bound to the input field code, and the document declares it non-null as
     * String!.
     */
    val OPERATION_DOCUMENT: String =
        "mutation ConnectWithPaypalMutation(${'$'}code: String!) { connectWithPaypalMutation(input: { code: ${'$'}code } ) { success } }"
  }
}
