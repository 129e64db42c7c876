/*
 * Defines one GraphQL query that reads the current user's testerProfile characteristics twice:
 * once under panel(panelId) and once directly on the profile. An Apollo client calls
 * serializeVariables to write panelId, sends document() or id(), and then parses the reply with
 * the adapter from adapter() into the nested Data classes. Each nested class mirrors one level of
 * the selection set. A field added to OPERATION_DOCUMENT therefore needs a matching property and a
 * matching adapter change.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.CurrentUserAdapter3
import app.graphql.adapter.GetPanelCharacteristicsByIdVariablesAdapter
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType2

/**
 * panelId is an Optional because the document declares \$panelId as a nullable ID, so a caller can
 * leave it absent or set it, including to null.
 */
data class GetPanelCharacteristicsByIdQuery(
		val panelId: Optional<Any?>
	) : Query<GetPanelCharacteristicsByIdQuery.Data> {

	// Writes the operation variables
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
		GetPanelCharacteristicsByIdVariablesAdapter.toJson(writer, customScalarAdapters, this)
	}

	// Adapter that reads the response data
	override fun adapter(): Adapter<Data> {
		return CurrentUserAdapter3.obj()
	}

	override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

	// Operation document sent to the server
	override fun document(): String {
		return OPERATION_DOCUMENT
	}

	override fun id(): String {
		return "886bafa386e11244d9894616b08bddfae90838872d78d16354bbe4ff7f052baa"
	}

	override fun name(): String {
		return "GetPanelCharacteristicsById"
	}

	data class Data(
		val currentUser: CurrentUser?
	) : Query.Data

	data class CurrentUser(
		val testerProfile: TesterProfile?
	)

	/**
	 * panel is nullable while characteristics is not, so a profile with no matching panel still
	 * yields the unscoped list.
	 */
	data class TesterProfile(
		val panel: Panel?,
		val characteristics: Characteristics1
	)

	data class Panel(
		val characteristics: Characteristics?
	)

	data class Characteristics(
		val nodes: List<Node?>?
	)

	data class Characteristics1(
		val nodes: List<Node1?>?
	)

	/**
	 * Node and Node1 have the same fields: Node holds the items under panel.characteristics, and
	 * Node1 holds those under testerProfile.characteristics.
	 */
	data class Node(
		val pk: Any,
		val id: String,
		val questionText: String?,
		val required: Boolean,
		val allowableValues: List<String>?,
		val type: CharacteristicType2,
		val isHidden: Boolean?,
		val parentNodeType: CharacteristicParentNodeType,
		val characteristicValues: CharacteristicValues?
	)

	data class Node1(
		val pk: Any,
		val id: String,
		val questionText: String?,
		val required: Boolean,
		val allowableValues: List<String>?,
		val type: CharacteristicType2,
		val isHidden: Boolean?,
		val parentNodeType: CharacteristicParentNodeType,
		val characteristicValues: CharacteristicValues1?
	)

	data class CharacteristicValues(
		val values: List<String>
	)

	data class CharacteristicValues1(
		val values: List<String>
	)

	companion object {
		/**
		 * The \$ escapes stop Kotlin from reading \$panelId as a string template, so the server
		 * receives the literal GraphQL variable.
		 */
		val OPERATION_DOCUMENT: String
			get() = "query GetPanelCharacteristicsById(\$panelId: ID) { currentUser { testerProfile { panel(panelId: \$panelId) { characteristics { nodes { pk id questionText required allowableValues type isHidden parentNodeType characteristicValues { values } } } } characteristics { nodes { pk id questionText required allowableValues type isHidden parentNodeType characteristicValues { values } } } } } }"
	}
}
