package app.graphql

import Y3.B_2
import Y3.b_2
import Y3.d
import Y3.k_2
import app.graphql.adapter.CurrentUserAdapter
import c4.g_2

@Suppress("MagicNumber", "MemberVisibilityCanBePrivate")
class GetListOfProfilesQuery : B_2 {
    companion object {
        /**
         * The selection asks for characteristics twice, per panel node and directly under
         * testerProfile, so two parallel type sets exist: Characteristics/Node1 and
         * Characteristics1/Node2.
         */
        val query: String
            get() = "query GetListOfProfiles { currentUser { testerProfile { panels { nodes { id title type company { name } characteristics { nodes { id isHidden required characteristicValues { values } } } } } characteristics { nodes { id isHidden required characteristicValues { values } } } } } }"
    }
    data class Data(
        val currentUser: CurrentUser?
    ) : B_2.a_2

    data class CurrentUser(
        val testerProfile: TesterProfile?
    )

    /**
     * panels may be null, but characteristics is declared non-null.
     */
    data class TesterProfile(
        val panels: Panels?,
        val characteristics: Characteristics1
    )

    data class Panels(
        val nodes: List<Node?>?
    )

    data class Node(
        val id: String,
        val title: String?,
        val type: String?,
        val company: Company?,
        val characteristics: Characteristics?
    )

    data class Company(
        val name: String?
    )

    data class Characteristics(
        val nodes: List<Node1?>?
    )

    data class Node1(
        val id: String,
        val isHidden: Boolean?,
        val required: Boolean,
        val characteristicValues: CharacteristicValues?
    )

    data class CharacteristicValues(
        val values: List<Any?>
    )

    /**
     * This has the same shape as Characteristics but is a separate type because it is read at the
     * profile level, not inside a panel node.
     */
    data class Characteristics1(
        val nodes: List<Node2?>?
    )

    data class Node2(
        val id: String,
        val isHidden: Boolean?,
        val required: Boolean,
        val characteristicValues: CharacteristicValues1?
    )

    data class CharacteristicValues1(
        val values: List<Any?>
    )

    override fun name(): String = "GetListOfProfiles"

    override fun c(): String = query

    override fun id(): String = "9b59c01d4d54f30f5596b6f8664115444947c518f7aa6b76f50e01840649d22e"

    override fun b(): b_2<Data> = CurrentUserAdapter.d()

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2
    ) { /* no variables to serialize */
    }

    /**
     * Instances hold no state, so any two of this class are equal. hashCode uses only the class to
     * stay consistent with that.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}
