/*
 * Reads and writes the client rating of GetCompletedTestsDataQuery: an optional Int rating and an
 * optional String ratingReason. RatingDetailAdapter has the same shape but produces a different
 * class, so the two adapters cannot be swapped.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object RatingAdapter4 : Adapter<GetCompletedTestsDataQuery.CurrentClientRating> {
    private val FIELD_NAMES =
        listOf(
            "rating",
            "ratingReason"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestsDataQuery.CurrentClientRating {
        // Both start as null and stay null if their key is missing, so {} parses to a rating with
        // both fields null.
        var rating: Int? = null
        var ratingReason: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> rating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> ratingReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no !!, so an object with neither key still gives a result instead of throwing.
        return GetCompletedTestsDataQuery.CurrentClientRating(
            rating = rating,
            ratingReason = ratingReason
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestsDataQuery.CurrentClientRating
    ) {
        // Both keys are always written, with a JSON null for a missing value.
        writer.name("rating")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.rating)
        writer.name("ratingReason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.ratingReason)
    }
}
