/*
 * Carries page data, either set directly or read from a JSON object.
 */
package app.tracking

import org.json.JSONObject

class PageEvent(
    var currentUrl: String = "",
    var currentLocation: String = "",
    eventType: String = "",
    title: String = "",
    track: String = "",
    val json: JSONObject? = null,
) {
    var eventType: String = eventType
        private set

    var title: String = title
        private set

    var track: String = track
        private set

    /**
     * The nested "lc" object is required: its "tp" fills currentLocation and its "sf" fills
     * currentUrl. Any absent string defaults to empty.
     */
    constructor(json: JSONObject) : this(currentUrl = "", json = json) {
        val lc = json.optJSONObject("lc")
        currentLocation = lc.optString("tp", "")
        currentUrl = lc.optString("sf", "")
        eventType = json.optString("evt", "")
        title = json.optString("ti", "")
        track = json.optString("track", "")
    }
}
