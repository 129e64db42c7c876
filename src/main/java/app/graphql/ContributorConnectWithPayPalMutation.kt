/*
 * Defines a GraphQL mutation that sends three strings, code, opt and password, and reads back a
 * success flag. CredentialsInputAdapter writes the variables from this object, and
 * ConnectWithPaypalMutationAdapter2, wrapped by obj(), parses the reply into Data. name() returns
 * the operation name from the document, ContributorConnectWithPayPal, rather than the class name.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.ConnectWithPaypalMutationAdapter2
import app.graphql.adapter.CredentialsInputAdapter

data class ContributorConnectWithPayPalMutation(
  val code: String,
  val opt: String,
  val password: String
) : Mutation<ContributorConnectWithPayPalMutation.Data> {
  override fun name(): String = "ContributorConnectWithPayPal"

  // GraphQL document of the operation.
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CredentialsInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun adapter(): Adapter<Data> = ConnectWithPaypalMutationAdapter2.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  data class Data(
    val contributorConnectWithPaypalMutation: ContributorConnectWithPaypalMutation?
  ) : Mutation.Data

  /**
   * This nested type's name differs from the outer class only in letter case, Paypal versus
   * PayPal, so references must pick the intended one.
   */
  data class ContributorConnectWithPaypalMutation(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String =
        "97f6603eb124e2882d4c1176d8d9d1e9750fd0ff50b3c0ae5bba468535349fb7"

    /**
     * The variable $opt is sent as the input field otp, while code and password keep their names.
     * All three are declared as non-null strings.
     */
    val OPERATION_DOCUMENT: String =
        "mutation ContributorConnectWithPayPal(${'$'}code: String!, ${'$'}opt: String!, ${'$'}password: String!) { contributorConnectWithPaypalMutation(input: { code: ${'$'}code otp: ${'$'}opt password: ${'$'}password } ) { success } }"
  }
}
