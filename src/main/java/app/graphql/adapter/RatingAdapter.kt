/*
 * Reads and writes the CurrentClientRating of GetCompletedSurveyQuery: a rating number and a
 * reason text, both optional. fromJson fills whichever of the two names selectName matches and
 * stops once it returns anything other than 0 or 1. toJson calls writeValue to write rating and
 * then ratingReason.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RatingAdapter : Adapter<GetCompletedSurveyQuery.CurrentClientRating> {
  private val RESPONSE_NAMES = listOf("rating", "ratingReason")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCompletedSurveyQuery.CurrentClientRating {
    // Both locals start as null, so an absent rating or ratingReason reaches CurrentClientRating
    // as null. If a name repeats, the later value replaces the earlier one.
    var rating: Int? = null
    var ratingReason: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> rating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> ratingReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCompletedSurveyQuery.CurrentClientRating(
      rating,
      ratingReason,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.CurrentClientRating,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.CurrentClientRating,
  ) {
    writer.name("rating")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.rating)
    writer.name("ratingReason")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.ratingReason)
  }
}
