/*
 * Converts the CurrentInternalRating object of GetCompletedSurveyQuery, which holds a nullable
 * integer rating and a nullable reason string. SessionAdapter reaches it via obj().nullable() for
 * the currentInternalRating field, while currentClientRating goes through RatingAdapter instead.
 * Both fields are optional, so fromJson never throws for a missing key, and an empty object {}
 * yields CurrentInternalRating(null, null).
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RatingAdapter2 : Adapter<GetCompletedSurveyQuery.CurrentInternalRating> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedSurveyQuery.CurrentInternalRating {
        var rating: Int? = null
        var ratingReason: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableIntAdapter returns null for a JSON null and otherwise the integer, for
                // example 4.
                0 -> rating = NullableIntAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                1 -> ratingReason =
                    NullableStringAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )
                else -> break
            }
        }
        // There is no !! here, because either field may be absent or null.
        return GetCompletedSurveyQuery.CurrentInternalRating(rating, ratingReason)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedSurveyQuery.CurrentInternalRating
    ) {
        // Both names are always written, so {} read in comes back out as {"rating": null,
        // "ratingReason": null}.
        writer.name("rating")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.rating)
        writer.name("ratingReason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.ratingReason)
    }
    /**
     * Index 0 is rating and index 1 is ratingReason, matching the when branches above.
     */
    private val RESPONSE_NAMES = listOf("rating", "ratingReason")
}
