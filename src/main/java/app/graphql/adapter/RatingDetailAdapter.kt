/*
 * Converts the internal rating of GetCompletedTestsDataQuery. It has the same two optional keys as
 * RatingAdapter4, rating and ratingReason, but produces CurrentInternalRating.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestsDataQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object RatingDetailAdapter : Adapter<GetCompletedTestsDataQuery.CurrentInternalRating> {
    private val FIELD_NAMES =
        listOf(
            "rating",
            "ratingReason"
        )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCompletedTestsDataQuery.CurrentInternalRating {
        var rating: Int? = null
        var ratingReason: String? = null

        // Fields are matched by name, so {"ratingReason":"late","rating":3} fills both fields even
        // though the order is reversed.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> rating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> ratingReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no !! here: every field is nullable, so an empty object still produces a result
        // instead of throwing.
        return GetCompletedTestsDataQuery.CurrentInternalRating(
            rating = rating,
            ratingReason = ratingReason
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCompletedTestsDataQuery.CurrentInternalRating
    ) {
        // Output order is always rating then ratingReason, with null values written as JSON null.
        writer.name("rating")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.rating)
        writer.name("ratingReason")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.ratingReason)
    }
}
