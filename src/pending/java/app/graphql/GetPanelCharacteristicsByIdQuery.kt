package app.graphql

import Y3.B_2
import Y3.b_2
import Y3.d
import Y3.k_2
import Y3.z_2
import app.graphql.adapter.GetPanelCharacteristicsByIdDataAdapter
import app.graphql.adapter.GetPanelCharacteristicsByIdVariablesAdapter
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType
import c4.g_2

/**
 * panelId fills the optional $panelId: ID variable, so the panel lookup can run without an id.
 */
data class GetPanelCharacteristicsByIdQuery(
		val panelId: z_2<Any?>
	) : B_2<GetPanelCharacteristicsByIdQuery.Data> {

	// Writes the operation variables
	override fun a(writer: g_2, customScalarAdapters: k_2) {
		GetPanelCharacteristicsByIdVariablesAdapter.d(writer, customScalarAdapters, this)
	}

	// Adapter that reads the response data
	override fun b(): b_2<Data> {
		return GetPanelCharacteristicsByIdDataAdapter.d()
	}

	// Operation document sent to the server
	override fun c(): String {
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
	) : B_2.a_2

	data class CurrentUser(
		val testerProfile: TesterProfile?
	)

	/**
	 * panel is nullable but characteristics is not, so the profile-level list is present whenever
	 * testerProfile is, even with no panel.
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
	 * Node and Node1 hold the same fields but stay separate types, one for panel.characteristics
	 * and one for testerProfile.characteristics.
	 */
	data class Node(
		val pk: Any,
		val id: String,
		val questionText: String?,
		val required: Boolean,
		val allowableValues: List<String?>?,
		val type: CharacteristicType,
		val isHidden: Boolean?,
		val parentNodeType: CharacteristicParentNodeType,
		val characteristicValues: CharacteristicValues?
	)

	data class Node1(
		val pk: Any,
		val id: String,
		val questionText: String?,
		val required: Boolean,
		val allowableValues: List<String?>?,
		val type: CharacteristicType,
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
		 * The \$ escapes stop Kotlin from reading $panelId as a string template.
		 */
		val OPERATION_DOCUMENT: String
			get() = "query GetPanelCharacteristicsById(\$panelId: ID) { currentUser { testerProfile { panel(panelId: \$panelId) { characteristics { nodes { pk id questionText required allowableValues type isHidden parentNodeType characteristicValues { values } } } } characteristics { nodes { pk id questionText required allowableValues type isHidden parentNodeType characteristicValues { values } } } } } }"
	}
}
