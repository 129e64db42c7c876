/*
 * Reads and writes GetCompletedTestQuery.CurrentInternalRating, which has a nullable integer
 * rating and a nullable ratingReason string. fromJson fills the two locals by name until
 * selectName finds no further match. It then builds the rating without any required-field checks.
 * writeValue expects its caller to have opened the surrounding JSON object.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RatingReviewAdapter : Adapter<GetCompletedTestQuery.CurrentInternalRating> {
  private val FIELD_NAMES = listOf(
    "rating",
    "ratingReason"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCompletedTestQuery.CurrentInternalRating {
    var rating: Int? = null
    var ratingReason: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> rating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> ratingReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fields may be null, so a rating object with no fields, or with JSON nulls, still parses
    // and yields nulls.
    return GetCompletedTestQuery.CurrentInternalRating(
      rating = rating,
      ratingReason = ratingReason
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedTestQuery.CurrentInternalRating
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedTestQuery.CurrentInternalRating
  ) {
    // Names are written in FIELD_NAMES order, rating first and then ratingReason, and each name is
    // written even when its value is null.
    writer.name("rating")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.rating)

    writer.name("ratingReason")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.ratingReason)
  }
}
