/*
 * Maps the Video object of GetCompletedSurveyQuery to and from JSON; it carries only an optional
 * numeric duration. fromJson leaves duration null both when the field is absent and when it is
 * JSON null, so the two cases look the same after parsing. writeValue always writes the name and
 * emits null when there is no value.
 */
package app.graphql.adapter

import app.graphql.GetCompletedSurveyQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DurationAdapter : Adapter<GetCompletedSurveyQuery.Video> {
  private val FIELD_NAMES = listOf(
    "duration"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCompletedSurveyQuery.Video {
    var duration: Double? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> duration = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetCompletedSurveyQuery.Video(
      duration = duration
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.Video
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCompletedSurveyQuery.Video
  ) {
    writer.name("duration")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.duration)
  }
}
