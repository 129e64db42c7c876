/*
 * One stored composable lambda draws a slider track by handing its SliderState to
 * CustomSliderDefaults.Track.
 */
package ratingscale

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

object RatingScaleComposables {
    val ratingScaleContent: @Composable (SliderState) -> Unit = { sliderState ->
        CustomSliderDefaults.Track(sliderState = sliderState)
    }
}
