package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery

object RatingAdapter2 : Y3.b_2<GetCompletedSurveyQuery.CurrentInternalRating> {
    override fun a(
        reader: c4.f_2,
        customScalarAdapters: Y3.k_2
    ): GetCompletedSurveyQuery.CurrentInternalRating {
        // Both fields start null and stay null if absent, so an empty object yields
        // CurrentInternalRating(null, null) rather than an error.
        var rating: Int? = null
        var ratingReason: String? = null

        while (true) {
            // Branch numbers are positions in RESPONSE_NAMES (0 "rating", 1 "ratingReason").
            // Reordering the list without the branches swaps the fields.
            when (reader.K0(RESPONSE_NAMES)) {
                0 -> rating = Y3.d_2.k.a(
                    reader,
                    customScalarAdapters
                )
                1 -> ratingReason =
                    Y3.d_2.i.a(
                        reader,
                        customScalarAdapters
                    )
                else -> break
            }
        }
        return GetCompletedSurveyQuery.CurrentInternalRating(rating, ratingReason)
    }

    override fun b(
        writer: c4.g_2,
        customScalarAdapters: Y3.k_2,
        value: GetCompletedSurveyQuery.CurrentInternalRating
    ) {
        writer.name("rating")
        Y3.d_2.k.b(writer, customScalarAdapters, value.rating)
        writer.name("ratingReason")
        Y3.d_2.i.b(writer, customScalarAdapters, value.ratingReason)
    }
    private val RESPONSE_NAMES = listOf("rating", "ratingReason")
}
