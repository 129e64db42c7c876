package app.graphql

import Y3.B_2
import Y3.b_2
import Y3.d
import Y3.k_2
import app.graphql.adapter.GetParticipantSignUpDataAdapter
import app.graphql.adapter.GetParticipantSignUpVariablesAdapter
import c4.g_2

/**
 * emailAddress fills the non-null $emailAddress: String!, which the document passes to both
 * panelInvitations and isMyRecruit.
 */
data class GetParticipantSignUpQuery(
		val emailAddress: String
	) : B_2<GetParticipantSignUpQuery.Data> {

	// Writes the operation variables
	override fun a(writer: g_2, customScalarAdapters: k_2) {
		GetParticipantSignUpVariablesAdapter.d(writer, customScalarAdapters, this)
	}

	// Adapter that reads the response data
	override fun b(): b_2<Data> {
		return GetParticipantSignUpDataAdapter.d()
	}

	// Operation document sent to the server
	override fun c(): String {
		return OPERATION_DOCUMENT
	}

	override fun id(): String {
		return "3a0745565b71b7a528ec3f62beaf6858b5befeb784fb3a2370d17ab02c30a211"
	}

	override fun name(): String {
		return "GetParticipantSignUp"
	}

	/**
	 * canSignUp is always present, but the invitation list, its entries and isMyRecruit may each
	 * be null.
	 */
	data class Data(
		val panelInvitations: List<PanelInvitation?>?,
		val isMyRecruit: Boolean?,
		val canSignUp: Boolean
	) : B_2.a_2

	data class PanelInvitation(
		val uuid: String,
		val state: String,
		val canAccept: Boolean,
		val panelName: String,
		val panelCompanyName: String,
		val panelIsUnpaid: Boolean,
		val pk: Any
	)

	companion object {
		val OPERATION_DOCUMENT: String
			get() = "query GetParticipantSignUp(\$emailAddress: String!) { panelInvitations(emailAddress: \$emailAddress) { uuid state canAccept panelName panelCompanyName panelIsUnpaid pk } isMyRecruit(emailAddress: \$emailAddress) canSignUp }"
	}
}
