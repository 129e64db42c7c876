/*
 * Holds overlay color and alpha plus fullscreen bounds, which PresentationModelMapper overwrites
 * in place.
 */
package presentation

import app.support.ColorParser

data class PresentationModel(
    var overlayColor: Int = ColorParser.parseColor("rgb(0,0,0)"),
    var overlayAlpha: Float = .5f,
    var fullscreenBounds: PresentationBoundsModel = PresentationBoundsModel()
) {

    fun getOverlayColorWithAlpha(): Int {
        return ColorParser.applyAlpha(overlayColor, overlayAlpha)
    }

    /**
     * Paddings are 0, not null, so layout mapping takes the margin branch.
     */
    fun createEmptyBounds(): PresentationBoundsModel {
        return PresentationBoundsModel(
            0f,0,0,0,0
        )
    }
}
