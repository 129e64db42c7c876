/*
 * Defines a GraphQL query that reads the current user's entryUrl for one invitation.
 * serializeVariables writes invitationId, and the client sends document() and reads the reply
 * through adapter() into Data. Both currentUser and entryUrl are nullable, so either level may
 * come back empty.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.CurrentUserAdapter4
import app.graphql.adapter.GetSurveyEntryURLVariablesAdapter

/**
 * invitationId is declared UUID! in the document, and its Kotlin type Any leaves the encoding to
 * the variables adapter and the CustomScalarAdapters it is given.
 */
data class GetSurveyEntryURLQuery(
		val invitationId: Any
	) : Query<GetSurveyEntryURLQuery.Data> {

	// Writes the operation variables
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		GetSurveyEntryURLVariablesAdapter.toJson(writer, customScalarAdapters, this)
	}

	// Adapter that reads the response data
	override fun adapter(): Adapter<Data> {
		return CurrentUserAdapter4.obj()
	}

	override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

	// Operation document sent to the server
	override fun document(): String {
		return OPERATION_DOCUMENT
	}

	override fun id(): String {
		return "6cd8e932e4e1689a094dd08215b38f0ce9532403bb5511982d475555c8fee99d"
	}

	override fun name(): String {
		return "GetSurveyEntryURL"
	}

	data class Data(
		val currentUser: CurrentUser?
	) : Query.Data

	data class CurrentUser(
		val entryUrl: String?
	)

	companion object {
		val OPERATION_DOCUMENT: String
			get() = "query GetSurveyEntryURL(\$invitationId: UUID!) { currentUser { entryUrl(invitationId: \$invitationId) } }"
	}
}
