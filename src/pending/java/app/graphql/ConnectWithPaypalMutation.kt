package app.graphql

import Y3.b_2
import Y3.d
import Y3.k_2
import Y3.u_2
import app.graphql.adapter.ConnectWithPaypalMutationAdapter
import app.graphql.adapter.ConnectWithPaypalVariablesAdapter
import c4.g_2

/**
 * code is declared String! in the document, so it is never sent as null.
 */
data class ConnectWithPaypalMutation(
  val code: String
) : u_2<ConnectWithPaypalMutation.Data> {
  override fun name(): String = "ConnectWithPaypalMutation"

  // GraphQL document of the operation.
  override fun c(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun a(writer: g_2, customScalarAdapters: k_2) {
    ConnectWithPaypalVariablesAdapter.write(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun b(): b_2<Data> = ConnectWithPaypalMutationAdapter.d()

  /**
   * The property name matches the response field connectWithPaypalMutation selected in
   * OPERATION_DOCUMENT.
   */
  data class Data(
    val connectWithPaypalMutation: ConnectWithPaypal?
  ) : u_2.a_2

  data class ConnectWithPaypal(
    val success: Boolean
  ) {
    /**
     * Prints under the operation name, so success = true reads
     * "ConnectWithPaypalMutation(success=true)", not the class name ConnectWithPaypal.
     */
    override fun toString(): String = "ConnectWithPaypalMutation(success=$success)"
  }

  companion object {
    const val OPERATION_ID: String =
        "ac6ca11930d28f46c8d8b3c91c32a491e1e9a81edd4c579e839a86a897aff612"

    val OPERATION_DOCUMENT: String =
        "mutation ConnectWithPaypalMutation(${'$'}code: String!) { connectWithPaypalMutation(input: { code: ${'$'}code } ) { success } }"
  }
}
