/*
 * Defines a GraphQL query that takes one email address and reads panelInvitations and isMyRecruit
 * for it, plus the argument-free canSignUp. The client writes emailAddress through
 * serializeVariables, sends the document, and decodes the reply with the adapter from adapter()
 * into Data and PanelInvitation.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.PanelInvitationsAdapter
import app.graphql.adapter.GetParticipantSignUpVariablesAdapter

/**
 * emailAddress is a non-null String to match the String! declaration, and the same variable feeds
 * both panelInvitations and isMyRecruit.
 */
data class GetParticipantSignUpQuery(
		val emailAddress: String
	) : Query<GetParticipantSignUpQuery.Data> {

	// Writes the operation variables
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		GetParticipantSignUpVariablesAdapter.toJson(writer, customScalarAdapters, this)
	}

	// Adapter that reads the response data
	override fun adapter(): Adapter<Data> {
		return PanelInvitationsAdapter.obj()
	}

	override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

	// Operation document sent to the server
	override fun document(): String {
		return OPERATION_DOCUMENT
	}

	override fun id(): String {
		return "3a0745565b71b7a528ec3f62beaf6858b5befeb784fb3a2370d17ab02c30a211"
	}

	override fun name(): String {
		return "GetParticipantSignUp"
	}

	/**
	 * canSignUp is the only non-nullable root field here, and a null panelInvitations list is
	 * distinct from an empty one.
	 */
	data class Data(
		val panelInvitations: List<PanelInvitation>?,
		val isMyRecruit: Boolean?,
		val canSignUp: Boolean
	) : Query.Data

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
