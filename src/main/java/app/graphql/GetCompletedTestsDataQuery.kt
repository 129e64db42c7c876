/*
 * Describes a GraphQL query that fetches the current user's completed sessions ten at a time, with
 * page info, a summary of payment values, and each session's ratings and tester payments. Apollo
 * calls document() and serializeVariables() to build the request, then adapter() to parse the
 * response into the nested Data classes, whose shape mirrors the query's selection set. To page, a
 * caller passes one response's PageInfo.endCursor back in as endCursor on the next query.
 */
package app.graphql

import app.graphql.adapter.CurrentUserDataAdapter
import app.graphql.adapter.GetCompletedTestsDataQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.input.TesterPaymentValueUnits

data class GetCompletedTestsDataQuery(
    val endCursor: Optional<String?> = Optional.Absent,
) : Query<GetCompletedTestsDataQuery.Data> {
    override fun id(): String = "9071c3a4488f893212966df18a39ba831382be25aa9e4ec71dd7f6ca31a0383d"

    override fun name(): String = "GetCompletedTestsData"

    override fun document(): String = query

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GetCompletedTestsDataQueryAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Responses are parsed through CurrentUserDataAdapter, which obj() wraps as the object adapter
     * for Data.
     */
    override fun adapter(): Adapter<Data> = CurrentUserDataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    /**
     * currentUser is nullable, so a caller must handle a response with no user before it reads
     * completedSessions.
     */
    data class Data(val currentUser: CurrentUser?) : Query.Data

    data class CurrentUser(val completedSessions: CompletedSessions)

    /**
     * edges, each Edge and each Edge.node can all be null, so iterating over sessions must skip
     * nulls at all three levels.
     */
    data class CompletedSessions(
        val totalCount: Int?,
        val pageInfo: PageInfo,
        val testerPaymentsValueSummary: List<TesterPaymentsValueSummary>,
        val edges: List<Edge?>?
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val startCursor: String?,
        val hasPreviousPage: Boolean,
        val endCursor: String?
    )

    data class TesterPaymentsValueSummary(
        val units: TesterPaymentValueUnits,
        val value: Int
    )

    data class Edge(
        val cursor: String,
        val node: Node?
    )

    /**
     * uid and stateUpdatedAt are typed Any rather than a concrete type, so callers must check or
     * cast them before use.
     */
    data class Node(
        val source: String?,
        val uid: Any,
        val currentInternalRating: CurrentInternalRating?,
        val currentClientRating: CurrentClientRating?,
        val referenceId: String?,
        val stateUpdatedAt: Any?,
        val testerPayments: TesterPayments
    )

    data class CurrentInternalRating(
        val rating: Int?,
        val ratingReason: String?
    )

    data class CurrentClientRating(
        val rating: Int?,
        val ratingReason: String?
    )

    data class TesterPayments(val nodes: List<Node1>?)

    /**
     * One payment within a session. Its Value repeats the units and value pair that
     * TesterPaymentsValueSummary also uses.
     */
    data class Node1(
        val status: String,
        val value: Value
    )

    data class Value(
        val units: TesterPaymentValueUnits,
        val value: Int
    )

    companion object {
        /**
         * The page size is fixed at ten by first: 10 in this text. Any change to the selection set
         * must be matched in the Data classes and the response adapter.
         */
        val query: String
            get() = "query GetCompletedTestsData(\$endCursor: String) { currentUser { completedSessions(first: 10, last: null, after: \$endCursor) { totalCount pageInfo { hasNextPage startCursor hasPreviousPage endCursor } testerPaymentsValueSummary { units value } edges { cursor node { source uid currentInternalRating { rating ratingReason } currentClientRating { rating ratingReason } referenceId stateUpdatedAt testerPayments { nodes { status value { units value } } } } } } } }"
    }
}
