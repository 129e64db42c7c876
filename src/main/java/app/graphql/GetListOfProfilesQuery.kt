/*
 * Describes a GraphQL query without variables that fetches the current user's tester profile. It
 * returns the profile's panels, each with its company and characteristics, and also the profile's
 * own characteristics. The nested data classes mirror the query's selection set. Apollo sends the
 * request using name, document and id, and turns the response into Data through adapter().
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.CurrentUserAdapter

@Suppress("MagicNumber", "MemberVisibilityCanBePrivate")
class GetListOfProfilesQuery : Query<GetListOfProfilesQuery.Data> {
    companion object {
        /**
         * The getter returns the same literal on every access, and document() hands it to Apollo,
         * so any field added or removed here has to stay in step with the data classes below.
         */
        val query: String
            get() = "query GetListOfProfiles { currentUser { testerProfile { panels { nodes { id title type company { name } characteristics { nodes { id isHidden required characteristicValues { values } } } } } characteristics { nodes { id isHidden required characteristicValues { values } } } } } }"
    }
    data class Data(
        val currentUser: CurrentUser?
    ) : Query.Data

    data class CurrentUser(
        val testerProfile: TesterProfile?
    )

    /**
     * characteristics is non-null while panels may be null, so a response lacking the
     * profile-level characteristics cannot be represented by this class.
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
        val values: List<String>
    )

    /**
     * Characteristics/Node1 and Characteristics1/Node2 carry identical fields. They are separate
     * types because the query selects characteristics twice: once under each panel node and once
     * directly on the profile.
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
        val values: List<String>
    )

    override fun name(): String = "GetListOfProfiles"

    override fun document(): String = query

    override fun id(): String = "9b59c01d4d54f30f5596b6f8664115444947c518f7aa6b76f50e01840649d22e"

    /**
     * Parsing of the response into Data is delegated to CurrentUserAdapter, wrapped by obj().
     */
    override fun adapter(): Adapter<Data> = CurrentUserAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) { /* no variables to serialize */
    }

    /**
     * With no variables, every instance describes the same request, so any two instances of this
     * class compare equal and hashCode depends only on the class.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}
