package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader2
import app.graphql.api.JsonWriter2
import app.graphql.api.ListUtils

/**
 * Maps CurrentClientRating; rating and ratingReason are both optional.
 */
object RatingAdapter : Adapter<GetCompletedSurveyQuery.CurrentClientRating> {
  /**
   * Index 0 is rating and 1 is ratingReason; the when branches depend on this order.
   */
  private val RESPONSE_NAMES = ListUtils.listOf("rating", "ratingReason")

  override fun fromJson(reader: JsonReader2, customScalarAdapters: CustomScalarAdapters):
      GetCompletedSurveyQuery.CurrentClientRating {
    var rating: Int? = null
    var ratingReason: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // rating is taken as given; no range is checked here.
        0 -> rating = Adapters.NULLABLE_INT.fromJson(reader, customScalarAdapters)
        1 -> ratingReason = Adapters.NULLABLE_STRING.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing key leaves its field null, so an empty object yields a rating with both fields
    // null.
    return GetCompletedSurveyQuery.CurrentClientRating(
      rating,
      ratingReason,
    )
  }

  override fun toJson(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.CurrentClientRating,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter2,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.CurrentClientRating,
  ) {
    writer.name("rating")
    Adapters.NULLABLE_INT.toJson(writer, customScalarAdapters, value.rating)
    writer.name("ratingReason")
    Adapters.NULLABLE_STRING.toJson(writer, customScalarAdapters, value.ratingReason)
  }
}
