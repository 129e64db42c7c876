package ratingscale

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.R
import theme.ContentSizes
import kotlin.math.roundToInt

private val defaultRange: ClosedFloatingPointRange<Float> = 0f..10f
internal val sliderWidth: Dp = 86.dp
internal val sliderHeight: Dp = 50.dp

/**
 * A custom slider composable that supports displaying indicators, labels, and an optional secondary value.
 *
 * Nothing is drawn when the size of [valueRange] is not divisible by [steps].
 *
 * @param value The current selected value.
 * @param secondaryValue Optional secondary value, passed rounded to the indicator labels.
 * @param onValueChange Callback invoked when the user changes the slider value.
 * @param onValueChangeFinished Callback invoked when the user finishes interacting with the slider.
 * @param modifier Modifier to be applied to the slider.
 * @param valueRange The range of values the slider can select.
 * @param steps The step size between selectable values.
 * @param showIndicators Whether to display indicator marks along the slider.
 * @param enabled Whether the slider is enabled for interaction.
 * @param thumbContent Content to draw for the thumb of the slider.
 * @param trackContent Content to draw for the track of the slider.
 * @param labelContent Content to draw for the labels of the indicators.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomSlider(
    value: Float,
    secondaryValue: Float?,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = defaultRange,
    steps: Int = 1,
    showIndicators: Boolean = false,
    enabled: Boolean = true,
    thumbContent: @Composable (value: Float, draggable: Boolean) -> Unit =
        CustomSliderComposables.floatSliderContent,
    trackContent: @Composable (sliderState: SliderState) -> Unit =
        CustomSliderComposables.sliderStateContent,
    labelContent: @Composable (indicator: Int, secondaryValue: Int?) -> Unit =
        CustomSliderComposables.labelContent,
) {
    // Ends are rounded, so fractional ranges are treated as whole numbers. steps must be non-zero,
    // or the modulo below throws.
    val rangeSize = (valueRange.endInclusive - valueRange.start).roundToInt()

    // The range has to split evenly into steps, otherwise nothing is drawn.
    if (rangeSize % steps == 0) {
        // Material's Slider counts only the stops between the two ends. Example: 0..10 with step 2
        // gives 10 / 2 - 1 = 4, which makes the stops 0, 2, 4, 6, 8, 10.
        val sliderSteps = rangeSize / steps - 1

        // This is saveable so it survives recreation. It is true while the user drags and false
        // once they release.
        var draggable by rememberSaveable {
            mutableStateOf(false)
        }

        Box(modifier) {


            Layout(
                content = {
                    if (showIndicators) {
                        Indicator(
                            Modifier
                                .layoutId(SliderPart.INDICATOR)
                                .padding(ContentSizes.indicatorPadding)
                                .clearAndSetSemantics { }, valueRange, steps, labelContent, secondaryValue
                        )
                    }

                    Box(Modifier.layoutId(SliderPart.THUMB)) {
                        thumbContent(value, draggable)
                    }

                    // This is read here because stringResource cannot be called inside the non-composable
                    // semantics block.
                    val valueLabel = stringResource(R.string.slider_value_suffix)

                    Slider(
                        value = value,
                        onValueChange = {
                            draggable = true
                            onValueChange.invoke(it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .layoutId(SliderPart.SLIDER)
                            .semantics(mergeDescendants = true) {
                                // A value of 7f is announced as "7.0" followed by the suffix.
                                stateDescription = "$value$valueLabel"
                            },
                        enabled = enabled,
                        onValueChangeFinished = {
                            draggable = false
                            onValueChangeFinished.invoke()
                        },
                        steps = sliderSteps,
                        thumb = { thumbContent(value, draggable) },
                        track = { trackContent(it) },
                        valueRange = valueRange
                    )
                },
                measurePolicy = indicatorMeasurePolicy(
                    sliderRange = rangeSize,
                    stepSize = steps
                )
            )

        }
    }
}

/**
 * Draws one indicator for every step of the range.
 *
 * @param modifier Modifier to be applied to each indicator.
 * @param valueRange The range of values the slider covers.
 * @param step The step size between indicators.
 * @param labelContent The composable content for indicator labels.
 * @param secondaryValue Optional secondary value, passed rounded to each label.
 */
@Composable
private fun Indicator(
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float>,
    step: Int,
    labelContent: @Composable (indicator: Int, secondaryValue: Int?) -> Unit,
    secondaryValue: Float?,
) {
    val start = valueRange.start.roundToInt()
    (start..valueRange.endInclusive.roundToInt() step step).forEach {
        Box(modifier) {
            // A value of 3.6 is passed as 4, and null stays null.
            labelContent.invoke(it, secondaryValue?.roundToInt())
        }
    }
}

/**
 * Measure policy to control the layout and positioning of indicators and the slider thumb.
 *
 * @param sliderRange The size of the slider's value range.
 * @param stepSize The step size between indicators.
 * @return The [MeasurePolicy] for laying out the slider and indicators.
 */
private fun indicatorMeasurePolicy(
    sliderRange: Int,
    stepSize: Int,
): MeasurePolicy {
    return MeasurePolicy { measurables, constraints ->
        val realThumbRadius =
            (measurables.first { it.layoutId == SliderPart.THUMB }.measure(constraints).width / 2).toFloat()

        val indicators = measurables.filter { it.layoutId == SliderPart.INDICATOR }
            .map { it.measure(constraints) }

        // This is 0 when showIndicators is false, so the slider starts at the top.
        val indicatorHeight = indicators.maxByOrNull { it.height }
            ?.height ?: 0

        val slider =
            measurables.first { it.layoutId == SliderPart.SLIDER }.measure(constraints)

        // The inset is removed at both top and bottom. The slider is lifted by the same inset
        // below, so it overlaps the indicator row.
        val trimmedSliderHeight = slider.height - ContentSizes.sliderInset.roundToPx() * 2

        // Horizontal distance between indicators in px. The thumb centre can only travel the
        // slider width minus one thumb diameter. Example: width 300, radius 10, range 10, step 2
        // gives 280 / 10 * 2 = 56.
        val spacing = (slider.width - 2 * realThumbRadius) / sliderRange * stepSize

        layout(
            width = slider.width,
            height = trimmedSliderHeight + indicatorHeight,
        ) {
            // Indicators sit in a row above the slider, centred on each step position.
            var xPos = realThumbRadius
            indicators.forEach {
                // Subtracting half the width centres each label on its step position.
                it.placeRelative((xPos - it.width / 2).roundToInt(), 0)
                xPos += spacing
            }

            slider.placeRelative(0, indicatorHeight - ContentSizes.sliderInset.roundToPx())
        }
    }
}
