/*
 * Defines a GraphQL query without variables that fetches the signed-in user's name, email,
 * approval and verification flags, payment settings, tester profile and account ids. The Apollo
 * runtime sends the document text under the operation name and id, then reads the response through
 * the adapter into the nested Data classes. The classes mirror the document's selection set field
 * for field.
 */
package app.graphql

import app.graphql.adapter.CurrentUserAdapter5
import app.graphql.input.PracticeTestStatusType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class GetTesterInfoQuery : Query<GetTesterInfoQuery.Data> {

  /**
   * Left empty on purpose, because the document declares no variables and so there is nothing to
   * write.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * CurrentUserAdapter5, wrapped by obj() as an object adapter, turns the response JSON into Data.
   */
  override fun adapter(): Adapter<Data> = CurrentUserAdapter5.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

  override fun document(): String = document

  // The query has no variables, so every instance is equal to every other one
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * The hash comes from the class alone, so it stays consistent with equals, which compares only
   * the class.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = "2d9237350a5a5d251aa50ad9bc4a77b4575f2ff34b7e3e6493ce19e8631b1665"

  override fun name(): String = "GetTesterInfo"

  /**
   * currentUser is nullable, so callers must handle a response that has no user object.
   */
  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  data class CurrentUser(
    val firstName: String?,
    val fullName: String,
    val email: String?,
    val applicantUnapproved: Boolean,
    val emailVerified: Boolean,
    val practiceTestStatus: PracticeTestStatusType?,
    val requireVerifiedPaypal: Boolean?,
    val paymentDelayDays: String,
    val testerProfile: TesterProfile?,
    val accounts: Accounts
  )

  data class TesterProfile(
    val missingProfileDemographics: List<Any?>,
    val profileDemographics: List<Any?>,
		val panels: Panels?,
		val connectedWithPaypalSuccessfully: Boolean,
		val duplicatePaypalAccount: Boolean,
		val paypalAccountVerified: Boolean,
		val paypalEmail: String?,
		val showConnectToPaypalPrompt: Boolean
  )

  data class Panels(
    val nodes: List<Node>?
  )

  data class Node(
    val type: String?
  )

  data class Accounts(
    val nodes: List<Node1?>?
  )

  /**
   * uuid is typed Any, so callers must cast it before use.
   */
  data class Node1(
			val uuid: Any

  )

  companion object {
    /**
     * The getter returns the same literal on every call. Any field added here needs a matching
     * property and adapter change.
     */
    val document: String
      get() = "query GetTesterInfo { currentUser { firstName fullName email applicantUnapproved emailVerified practiceTestStatus requireVerifiedPaypal paymentDelayDays testerProfile { missingProfileDemographics profileDemographics panels { nodes { type } } connectedWithPaypalSuccessfully duplicatePaypalAccount paypalAccountVerified paypalEmail showConnectToPaypalPrompt } accounts { nodes { uuid } } } }"
  }
}
