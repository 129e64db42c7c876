package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery

/**
 * Reads a page of completed sessions. totalCount and edges are optional, while pageInfo and
 * testerPaymentsValueSummary are required.
 */
internal object PaymentsConnectionAdapter : Adapter<GetCompletedTestsDataQuery.CompletedSessions> {
    private val FIELD_NAMES =
        listOf(
            "totalCount",
            "pageInfo",
            "testerPaymentsValueSummary",
            "edges"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestsDataQuery.CompletedSessions {
        var totalCount: Int? = null
        var pageInfo: GetCompletedTestsDataQuery.PageInfo? = null
        var testerPaymentsValueSummary: List<GetCompletedTestsDataQuery.Quantity>? = null
        var edges: List<GetCompletedTestsDataQuery.Edge?>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Branch numbers follow FIELD_NAMES order, and a repeated key keeps the last
                // value.
                0 -> totalCount = NullableIntAdapter.read(reader, customScalarAdapters)
                1 -> pageInfo = Adapters.obj(PageInfoAdapter, false).read(reader, customScalarAdapters)
                2 -> testerPaymentsValueSummary = Adapters.list(Adapters.obj(QuantityAdapter, false)).read(reader, customScalarAdapters)
                // Both the list and each entry may be null. For example, [null, {...}] reads as a
                // two-item list whose first item is null.
                3 -> edges = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EdgeAdapter, false)))).read(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only pageInfo and testerPaymentsValueSummary are forced with !!. A missing totalCount or
        // edges still builds.
        return GetCompletedTestsDataQuery.CompletedSessions(
            totalCount = totalCount,
            pageInfo = pageInfo!!,
            testerPaymentsValueSummary = testerPaymentsValueSummary!!,
            edges = edges
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestsDataQuery.CompletedSessions
    ) {
        writer.name("totalCount")
        NullableIntAdapter.write(writer, customScalarAdapters, value.totalCount)
        writer.name("pageInfo")
        Adapters.obj(PageInfoAdapter, false).write(writer, customScalarAdapters, value.pageInfo)
        writer.name("testerPaymentsValueSummary")
        Adapters.list(Adapters.obj(QuantityAdapter, false)).write(
            writer,
            customScalarAdapters,
            value.testerPaymentsValueSummary
        )
        writer.name("edges")
        Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EdgeAdapter, false)))).write(
            writer,
            customScalarAdapters,
            value.edges
        )
    }
}
