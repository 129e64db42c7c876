/*
 * Fills an existing EvvoTorModel in place from a question's JSON, so a missing key still yields a
 * usable value through its fallback. Durations given in seconds are stored as milliseconds, and
 * the color string becomes a packed color int.
 */
package app.evvotor

import android.graphics.Color
import util.secondsToMillis
import util.toBoolean
import org.json.JSONObject

class EvvoTorJsonMapper {

    fun applyJson(model: EvvoTorModel, json: JSONObject) {
        // The integer is an index into MandatoryOption, so the default 0 picks the first constant
        // and an out-of-range value throws.
        model.mandatory = MandatoryOption.values()[json.optInt("mandatory", 0)]
        model.hasFrontalCamera = json.optInt("camera", 1).toBoolean()
        // The default of 45 seconds is stored as 45,000 milliseconds.
        model.maxRecordingTimeMilliseconds = json.optInt("recordTime", 45).secondsToMillis()
        model.countDownMilliseconds = json.optInt("countDown", 3).secondsToMillis()
        model.videoQuality = json.optInt("videoQuality", 1)
        // Color.parseColor throws IllegalArgumentException for an unparsable string, and the
        // default "#ffffff" gives opaque white.
        model.frameColor = Color.parseColor(json.optString("logocolor", "#ffffff"))
        model.id = json.optInt("questionID", -1)

        model.titleText = json.optString(
            "questionText",
            ""
        )

        model.infoText = json.optString(
            "infoText",
            "This is a video question. Please read the question above and press REC to start recording your answer."
        )

        model.skipText = json.optString(
            "skip",
            "Skip"
        )

        model.resetRecordText = json.optString(
            "rec_again",
            "Record Again"
        )

        model.startRecordText = json.optString(
            "start_rec",
            "Start Recording"
        )

        model.submitRecordText = json.optString(
            "submit",
            "Submit & Continue"
        )

        model.stopRecordText = json.optString(
            "stop_rec",
            "Stop Recording"
        )

        // With no explicit fallback, optString returns an empty string for a missing key, so
        // uploadURL is not left null here.
        model.uploadURL = json.optString("uploadurl")

        model.recordedSuccessTitle = json.optString(
            "recordedSuccessTitle",
            ""
        )

        model.recordedSuccessText = json.optString(
            "recordedSuccessText",
            ""
        )

        // The success button reuses the "submit" label
        model.recordedSuccessButton = json.optString(
            "submit",
            "Submit & Continue"
        )

        model.maxDuration = json.optString(
            "maxDuration",
            ""
        )

        model.hasTranscriptEnabled = json.optBoolean(
            "enableTranscript",
            false
        )

        // The null fallback keeps transcriptLanguage null when "language" is absent.
        model.transcriptLanguage = json.optString("language", null)
    }

}
