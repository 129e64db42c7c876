package app.graphql

import Y3.b_2
import Y3.d
import Y3.k_2
import Y3.u_2
import app.graphql.adapter.ConnectWithPaypalMutationAdapter2
import app.graphql.adapter.CredentialsInputAdapter
import c4.g_2

data class ContributorConnectWithPayPalMutation(
  val code: String,
  val opt: String,
  val password: String
) : u_2<ContributorConnectWithPayPalMutation.Data> {
  /**
   * This must match the operation name in OPERATION_DOCUMENT, "ContributorConnectWithPayPal", not
   * the class name.
   */
  override fun name(): String = "ContributorConnectWithPayPal"

  // GraphQL document of the operation.
  override fun c(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  // Writes the operation variables.
  override fun a(writer: g_2, customScalarAdapters: k_2) {
    CredentialsInputAdapter.write(writer, customScalarAdapters, this)
  }

  // Adapter that reads the response data.
  override fun b(): b_2<Data> = ConnectWithPaypalMutationAdapter2.d()

  data class Data(
    val contributorConnectWithPaypalMutation: ContributorConnectWithPaypalMutation?
  ) : u_2.a_2

  data class ContributorConnectWithPaypalMutation(
    val success: Boolean
  )

  companion object {
    const val OPERATION_ID: String =
        "97f6603eb124e2882d4c1176d8d9d1e9750fd0ff50b3c0ae5bba468535349fb7"

    /**
     * The variable $opt is passed to the input field otp, and $password to password. All three
     * variables are non-null strings.
     */
    val OPERATION_DOCUMENT: String =
        "mutation ContributorConnectWithPayPal(${'$'}code: String!, ${'$'}opt: String!, ${'$'}password: String!) { contributorConnectWithPaypalMutation(input: { code: ${'$'}code otp: ${'$'}opt password: ${'$'}password } ) { success } }"
  }
}
