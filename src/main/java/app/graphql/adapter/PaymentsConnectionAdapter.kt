/*
 * Handles the completed-sessions connection of GetCompletedTestsDataQuery, which has four keys: an
 * optional totalCount, a required pageInfo object from PageInfoAdapter, a required list of payment
 * summaries from QuantityAdapter, and an optional list of optional edges from EdgeAdapter. Each
 * field's nullability comes from two places: the wrapper chain around its delegate adapter, and
 * whether the constructor applies !!.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object PaymentsConnectionAdapter : Adapter<GetCompletedTestsDataQuery.CompletedSessions> {
    private val FIELD_NAMES =
        listOf(
            "totalCount",
            "pageInfo",
            "testerPaymentsValueSummary",
            "edges"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestsDataQuery.CompletedSessions {
        var totalCount: Int? = null
        var pageInfo: GetCompletedTestsDataQuery.PageInfo? = null
        var testerPaymentsValueSummary: List<GetCompletedTestsDataQuery.TesterPaymentsValueSummary>? = null
        var edges: List<GetCompletedTestsDataQuery.Edge?>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // totalCount stays null whether the key is null or absent.
                0 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> pageInfo = PageInfoAdapter.obj().fromJson(reader, customScalarAdapters)
                // list() without nullable() means neither the array nor its elements may be null,
                // unlike edges on the next line.
                2 -> testerPaymentsValueSummary = QuantityAdapter.obj().list().fromJson(reader, customScalarAdapters)
                3 -> edges = EdgeAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // pageInfo and testerPaymentsValueSummary use !!, so a response lacking either key throws.
        // An empty array [] for testerPaymentsValueSummary is fine and gives an empty list.
        return GetCompletedTestsDataQuery.CompletedSessions(
            totalCount = totalCount,
            pageInfo = pageInfo!!,
            testerPaymentsValueSummary = testerPaymentsValueSummary!!,
            edges = edges
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestsDataQuery.CompletedSessions
    ) {
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("pageInfo")
        PageInfoAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("testerPaymentsValueSummary")
        QuantityAdapter.obj().list().toJson(
            writer,
            customScalarAdapters,
            value.testerPaymentsValueSummary
        )
        // edges keeps both nullable layers, so null entries and a null array are written back
        // unchanged.
        writer.name("edges")
        EdgeAdapter.obj().nullable().list().nullable().toJson(
            writer,
            customScalarAdapters,
            value.edges
        )
    }
}
