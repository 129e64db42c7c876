package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery

/**
 * Client rating with an optional score and reason. It has the same shape as RatingDetailAdapter
 * but builds a different type.
 */
internal object RatingAdapter4 : Adapter<GetCompletedTestsDataQuery.CurrentClientRating> {
    private val FIELD_NAMES =
        listOf(
            "rating",
            "ratingReason"
        )

    override fun read(
        reader: JsonReader2,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestsDataQuery.CurrentClientRating {
        var rating: Int? = null
        var ratingReason: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Both fields are nullable, so an empty object {} builds a rating whose rating and
                // ratingReason are null.
                0 -> rating = NullableIntAdapter.read(reader, customScalarAdapters)
                1 -> ratingReason = NullableStringAdapter.read(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCompletedTestsDataQuery.CurrentClientRating(
            rating = rating,
            ratingReason = ratingReason
        )
    }

    override fun write(
        writer: JsonWriter2,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestsDataQuery.CurrentClientRating
    ) {
        writer.name("rating")
        NullableIntAdapter.write(writer, customScalarAdapters, value.rating)
        writer.name("ratingReason")
        NullableStringAdapter.write(writer, customScalarAdapters, value.ratingReason)
    }
}
