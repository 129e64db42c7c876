/*
 * Three composable lambdas, each created once as a field of this object, hand their arguments on
 * to a CustomSliderDefaults thumb, track or indicator.
 */
package ratingscale

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

object CustomSliderComposables {
    val floatSliderContent: @Composable (Float, Boolean) -> Unit = { value, enabled ->
        CustomSliderDefaults.Thumb(value, enabled)
    }

    val sliderStateContent: @Composable ((SliderState) -> Unit) = { sliderState ->
        CustomSliderDefaults.Track(sliderState = sliderState)
    }

    /**
     * The Int value is shown as its decimal text, and the nullable label is passed on unchanged.
     */
    val labelContent: @Composable ((Int, Int?) -> Unit) = { value, label ->
        CustomSliderDefaults.Indicator(value.toString(), label)
    }
}
