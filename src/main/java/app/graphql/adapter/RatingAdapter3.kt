/*
 * Converts GetCompletedTestQuery.CurrentClientRating between JSON and its model. It has an
 * optional integer rating and an optional ratingReason text. fromJson reads the fields in any
 * order from an object its caller has opened. writeValue writes both names every time and puts
 * null where a value is missing.
 */
package app.graphql.adapter

import app.graphql.GetCompletedTestQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RatingAdapter3 : Adapter<GetCompletedTestQuery.CurrentClientRating> {
  private val FIELD_NAMES = listOf(
    "rating",
    "ratingReason"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCompletedTestQuery.CurrentClientRating {
    var rating: Int? = null
    var ratingReason: String? = null
    while (true) {
      // If a name is repeated in the input, the later value overwrites the earlier one.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> rating = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> ratingReason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Neither field is required, so an empty object yields a rating with both fields null instead
    // of an error.
    return GetCompletedTestQuery.CurrentClientRating(
      rating = rating,
      ratingReason = ratingReason
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedTestQuery.CurrentClientRating
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedTestQuery.CurrentClientRating
  ) {
    writer.name("rating")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.rating)

    writer.name("ratingReason")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.ratingReason)
  }
}
