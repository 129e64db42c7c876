/*
 * Wraps CustomSlider in a full-width, padded rating scale whose value lives in saved local state.
 * Dragging updates only the local value and forwards it to onValueChange. Finishing a drag writes
 * the value into selectedSliderValue, which the slider also receives as its secondary value.
 */
package ratingscale

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import theme.ContentSizes

@Composable
fun RatingScale(
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..10f,
    steps: Int = 1,
    initialValue: Float = 4f,
    onValueChange: (Float) -> Unit = {},
    onValueChangeFinished: (Float) -> Unit = {},
    selectedSliderValue: MutableState<Float?>,
    enabled: Boolean = true
) {
    // A non-negative selected value takes precedence over the initial value
    val currentValue = rememberSaveable {
        // For example, a selected value of -1 or null starts the slider at the initialValue of 4,
        // while 7 starts it at 7. The value is computed once and survives recreation, so later
        // changes to selectedSliderValue do not move the thumb.
        mutableStateOf(selectedSliderValue.value?.takeIf { it >= 0f } ?: initialValue)
    }

    CustomSlider(
        value = currentValue.value,
        secondaryValue = selectedSliderValue.value,
        onValueChange = {
            currentValue.value = it
            onValueChange(it)
        },
        onValueChangeFinished = {
            selectedSliderValue.value = currentValue.value
            onValueChangeFinished(currentValue.value)
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(ContentSizes.contentPadding()),
        valueRange = valueRange,
        steps = steps,
        showIndicators = true,
        enabled = enabled,
        trackContent = RatingScaleComposables.ratingScaleContent,
    )

}
