/*
 * Posts one participant action. Values collected by putParam become the JSON body, and the URL
 * names the participant's user code and the action held in state. urlGenerator and studyManager
 * must be set before execute, because both buildUrl and buildBody read them.
 */
package app.study2

import app.survey2.StudyType
import app.survey2.SurveySessionManager
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import zalviria.ZalviRiaUrls

class ParticipantActionRequest : NetworkOperation() {
    private val payload = HashMap<String, Any>()

    lateinit var urlGenerator: ZalviRiaUrls
    lateinit var studyManager: SurveySessionManager
    lateinit var logger: Logger
    var state = HttpOperationType.UNDEFINED

    init {
        method = HttpMethod.POST
    }

    /**
     * A null value is ignored and leaves any earlier entry for that key. Maps and lists are
     * wrapped as JSON, and unlisted types such as a Char are not stored.
     */
    fun putParam(key: String, value: Any?) {
        when (value) {
            null -> {}
            is Number -> payload[key] = value
            is Boolean -> payload[key] = value
            is String -> payload[key] = value
            is Map<*, *> -> payload[key] = JSONObject(value as Map<*, *>)
            is List<*> -> payload[key] = JSONArray(value as Collection<*>)
            is JSONObject -> payload[key] = value
            is JSONArray -> payload[key] = value
        }
    }

    @Throws(JSONException::class)
    override fun buildBody(): String {
        val json = JSONObject(payload.toMap())
        // Only sessions that are not TBM get the sdkVersion field.
        if (studyManager.sessionType != StudyType.TBM) {
            json.put("sdkVersion", "22.3.25.0")
        }
        return json.toString()
    }

    /**
     * For base B, user code U and state S, the result is B/v1/participants/U/actions/S.
     */
    override fun buildUrl(): String {
        return String.format("%s/%s/participants/%s/actions/%s",
                urlGenerator.getParticipantBaseUrl(),
                "v1",
                studyManager.getEffectiveUserCode(),
                state.toString())
    }
}
