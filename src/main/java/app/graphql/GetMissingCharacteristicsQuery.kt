/*
 * Describes a GraphQL query without variables that fetches the current user's tester profile
 * characteristics that are still missing, with their count and answer metadata, plus the titles of
 * the profile's panels. The nested data classes mirror the selection set. Apollo sends the request
 * using name, document and id, and adapter() turns the response into Data.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.CurrentUserAdapter2
import app.graphql.input.CharacteristicParentNodeType
import app.graphql.input.CharacteristicType2

@Suppress("MagicNumber", "MemberVisibilityCanBePrivate")
class GetMissingCharacteristicsQuery : Query<GetMissingCharacteristicsQuery.Data> {
    companion object {
        /**
         * The literal must stay in step with the data classes below, which hold exactly the fields
         * it selects.
         */
        val query: String
            get() = "query GetMissingCharacteristics { currentUser { testerProfile { missingCharacteristics { totalCount nodes { id questionText required isHidden position parentNodeType type allowableValues panel { title } } } panels { nodes { title } } } } }"
    }
    data class Data(
        val currentUser: CurrentUser?
    ) : Query.Data

    data class CurrentUser(
        val testerProfile: TesterProfile?
    )

    data class TesterProfile(
        val missingCharacteristics: MissingCharacteristics,
        val panels: Panels?
    )

    /**
     * The wrapper itself is non-null, but totalCount and nodes may each be null independently, so
     * a count can arrive without a list or a list without a count.
     */
    data class MissingCharacteristics(
        val totalCount: Int?,
        val nodes: List<Node?>?
    )

    /**
     * parentNodeType and type are non-null enum values from the input package, while
     * allowableValues and panel may be absent. panel links a missing characteristic to the title
     * of the panel it belongs to.
     */
    data class Node(
        val id: String,
        val questionText: String?,
        val required: Boolean,
        val isHidden: Boolean?,
        val position: Int?,
        val parentNodeType: CharacteristicParentNodeType,
        val type: CharacteristicType2,
        val allowableValues: List<String>?,
        val panel: Panel?
    )

    data class Panel(
        val title: String?
    )

    data class Panels(
        val nodes: List<Node1?>?
    )

    data class Node1(
        val title: String?
    )

    override fun name(): String = "GetMissingCharacteristics"

    override fun document(): String = query

    override fun id(): String = "f593f4b23f00a34e50d1f2f4426a7e49c3ad0f52bce0754518473e185a2b40db"

    override fun adapter(): Adapter<Data> = CurrentUserAdapter2.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) { /* no variables to serialize */
    }

    /**
     * Every instance compares equal to any other instance of this class and hashes by class alone,
     * which matches the absence of variables.
     */
    override fun equals(other: Any?): Boolean =

        other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}
