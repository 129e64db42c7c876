/*
 * Fills a PresentationModel from the presentation section of the app configuration, using an empty
 * JSON object when that section is missing so that every value falls back to its default. Overlay
 * color and alpha are read as strings. The fullscreen bounds come from the tablet section on
 * tablets, else from the phone section, else from defaults.
 */
package presentation

import app.resources.ResourceManager
import app.support.ColorParser
import app.support.ScreenHelper
import org.json.JSONObject

class PresentationModelMapper {

    lateinit var resourceManager: ResourceManager
    lateinit var deviceUtils: ScreenHelper

    fun loadPresentationModel(model: PresentationModel) {
        val presentationData = resourceManager.getConfig().getPresentationJson() ?: JSONObject()
        val overlayColor = ColorParser.parseColor(
            presentationData.optString("overlay_bgcolor", "rgb(0,0,0)")
        )
        // toFloat throws NumberFormatException if the configured alpha is not a number.
        val overlayAlpha = presentationData.optString("overlay_alpha","0.5").toFloat()

        val fullscreenBoundsModel = when {
            deviceUtils.isTablet() && presentationData.has("fullscreen_tablet") -> {
                val tabletData = presentationData.getJSONObject("fullscreen_tablet")
                parseBounds(tabletData)
            }
            presentationData.has("fullscreen_phone") -> {
                val phoneData = presentationData.getJSONObject("fullscreen_phone")
                parseBounds(phoneData)
            }
            else -> {
                parseBounds(JSONObject())
            }
        }
        with(model) {
            this.overlayColor = overlayColor
            this.overlayAlpha = overlayAlpha
            this.fullscreenBounds = fullscreenBoundsModel
        }
    }

    private fun parseBounds(json: JSONObject): PresentationBoundsModel {
        // Paddings default to 0 and are never null, while height and width stay null when absent,
        // leaving the size to the layout; adjustToContentHeight keeps its default false.
        val maxHeight = if (json.has("height")) json.optInt("height") else null
        val maxWidth = if (json.has("width")) json.optInt("width") else null
        return PresentationBoundsModel(
            json.optString("corner_radius", "0").toFloat(),
            json.optInt("top", 0),
            json.optInt("bottom", 0),
            json.optInt("left", 0),
            json.optInt("right", 0),
            maxHeight,
            maxWidth
        )
    }
}
