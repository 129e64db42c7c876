package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery

/**
 * Internal rating with an optional score and reason. It has the same shape as RatingAdapter4 but
 * builds a different type.
 */
internal object RatingDetailAdapter : Adapter<GetCompletedTestsDataQuery.CurrentInternalRating> {
    private val FIELD_NAMES =
        listOf(
            "rating",
            "ratingReason"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestsDataQuery.CurrentInternalRating {
        var rating: Int? = null
        var ratingReason: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Both fields are nullable, so {} builds a rating with both values null. A
                // repeated key keeps the last value.
                0 -> rating = NullableIntAdapter.read(reader, customScalarAdapters)
                1 -> ratingReason = NullableStringAdapter.read(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCompletedTestsDataQuery.CurrentInternalRating(
            rating = rating,
            ratingReason = ratingReason
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestsDataQuery.CurrentInternalRating
    ) {
        writer.name("rating")
        NullableIntAdapter.write(writer, customScalarAdapters, value.rating)
        writer.name("ratingReason")
        NullableStringAdapter.write(writer, customScalarAdapters, value.ratingReason)
    }
}
