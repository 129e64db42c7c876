package app.graphql

import Y3.B_2
import Y3.b_2
import Y3.d
import Y3.k_2
import app.graphql.adapter.GetSurveyEntryURLDataAdapter
import app.graphql.adapter.GetSurveyEntryURLVariablesAdapter
import c4.g_2

/**
 * invitationId fills the non-null $invitationId: UUID! and is typed Any because UUID is not a
 * built-in GraphQL scalar.
 */
data class GetSurveyEntryURLQuery(
		val invitationId: Any
	) : B_2<GetSurveyEntryURLQuery.Data> {

	// Writes the operation variables
	override fun a(writer: g_2, customScalarAdapters: k_2) {
		GetSurveyEntryURLVariablesAdapter.d(writer, customScalarAdapters, this)
	}

	// Adapter that reads the response data
	override fun b(): b_2<Data> {
		return GetSurveyEntryURLDataAdapter.d()
	}

	// Operation document sent to the server
	override fun c(): String {
		return OPERATION_DOCUMENT
	}

	override fun id(): String {
		return "6cd8e932e4e1689a094dd08215b38f0ce9532403bb5511982d475555c8fee99d"
	}

	override fun name(): String {
		return "GetSurveyEntryURL"
	}

	/**
	 * currentUser and entryUrl are both nullable, so a missing URL can show up at either level.
	 */
	data class Data(
		val currentUser: CurrentUser?
	) : B_2.a_2

	data class CurrentUser(
		val entryUrl: String?
	)

	companion object {
		val OPERATION_DOCUMENT: String
			get() = "query GetSurveyEntryURL(\$invitationId: UUID!) { currentUser { entryUrl(invitationId: \$invitationId) } }"
	}
}
