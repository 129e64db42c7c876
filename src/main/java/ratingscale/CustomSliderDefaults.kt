/*
 * Builds the pieces of a rating slider: a label for one scale value, the thumb, and a track drawn
 * on a Canvas. Track reads a Material3 SliderState, turns its value and step count into fractions
 * of the bar, then draws a background line, an active segment and tick dots. Thumb shows an image,
 * optionally with the whole-number value printed on it. Indicator bolds its label when it matches
 * the current value. The three share no state and use only their parameters and theme values.
 */
package ratingscale

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.StringRes
import theme.AppColors
import theme.ContentSizes

object CustomSliderDefaults {

    @Composable
    fun Indicator(
        indicatorValue: String,
        currentValue: Int?
    ) {
        // indicatorValue must parse as an Int, because toInt throws otherwise. A null currentValue
        // never matches, so it always gets the default style. For example, currentValue 3 with "3"
        // gives bold labelLarge, and with "4" gives bodyMedium.
        val defaultStyle = MaterialTheme.typography.bodyMedium
        val style = when {
            currentValue == indicatorValue.toInt() -> MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold)
            else -> defaultStyle
        }

        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.padding(bottom = 0.dp),
                text = indicatorValue,
                style = style,
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * The default modifier sets the thumb's size and its merged accessibility description. A
     * caller who passes its own modifier replaces both.
     */
    @Composable
    fun Thumb(
        sliderValue: Float = 0f,
        isLabelAbove: Boolean = false,
        label: String = stringResource(StringRes.sliderLabel),
        modifier: Modifier = Modifier
            .height(sliderHeight)
            .width(sliderWidth)
            .semantics(mergeDescendants = true) {
                // The Float is joined to the label with no separator, so value 4 reads as "4.0"
                // directly followed by the label text.
                contentDescription = "$sliderValue$label"
            }
    ) {
        // Above mode lifts the box by the thumb offset and prints the value on the image. toInt
        // truncates, so 4.7 shows as 4. Below mode shows only the image, pushed down by the track
        // height.
        if (isLabelAbove) {
            Box(
                modifier = modifier.offset(y = -ContentSizes.thumbOffset()),
                contentAlignment = Alignment.TopCenter
            ) {
                Image(
                    painter = painterResource(DrawableRes.thumbAbove),
                    contentDescription = null
                )
                Text(
                    modifier = Modifier.padding(top = ContentSizes.labelTop()),
                    text = "${sliderValue.toInt()}",
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(DrawableRes.thumbBelow),
                    contentDescription = null,
                    modifier = Modifier.padding(top = ContentSizes.trackHeight())
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Track(
        sliderState: SliderState
    ) {
        // Both track colours come from the same theme call, and so do both tick colours, so the
        // active and inactive parts draw alike.
        val backgroundColor = AppColors.trackColor()
        val activeTrackColor = AppColors.trackColor()
        val activeTickColor = AppColors.tickColor()
        val tickColor = AppColors.tickColor()

        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(ContentSizes.trackHeight())
        ) {
            val isRtl = layoutDirection == LayoutDirection.Rtl
            val sliderStart = Offset(0f, center.y)
            val sliderEnd = Offset(size.width, center.y)

            // In right-to-left layout the bar's start and end swap, so every fraction below is
            // measured from the right edge.
            val barStart = if (isRtl) sliderEnd else sliderStart
            val barEnd = if (isRtl) sliderStart else sliderEnd
            val tickStrokeWidth = ContentSizes.tickStroke().toPx()
            val roundStrokeWidth = ContentSizes.trackStroke().toPx()

            // The background line reaches past both ends by the stroke width.
            drawLine(
                backgroundColor,
                start = sliderStart - Offset(roundStrokeWidth, 0f),
                end = sliderEnd + Offset(roundStrokeWidth, 0f),
                strokeWidth = roundStrokeWidth,
                cap = StrokeCap.Round
            )

            // The ends are always ticks, and each step adds an evenly spaced inner tick. For
            // example, steps 3 gives 0, 1, 0.25, 0.5 and 0.75, which sort to 0, 0.25, 0.5, 0.75,
            // 1.
            val tickFractions = mutableListOf(0f, 1f)
            if (sliderState.steps >= 1) {
                for (i in 1..sliderState.steps) {
                    tickFractions.add(i * (1f / (sliderState.steps + 1)))
                }
            }
            // Sorting moves 1f to the end, so list position matches tick order.
            tickFractions.sort()

            // The value's position within the range. For example, range 1..10 with value 5 gives
            // fraction 4/9.
            val valueFraction = (sliderState.value - sliderState.valueRange.start) /
                (sliderState.valueRange.endInclusive - sliderState.valueRange.start)
            val sliderValueEnd = Offset(
                barStart.x + (barEnd.x - barStart.x) * valueFraction,
                center.y
            )

            // Multiplying by 0 keeps this at barStart, so the active segment always runs from the
            // layout's start edge to the value.
            val sliderValueStart = Offset(
                barStart.x + (barEnd.x - barStart.x) * 0f,
                center.y
            )

            // This is drawn after the background line so that the active segment appears on top of
            // it.
            drawLine(
                activeTrackColor,
                start = sliderValueStart,
                end = sliderValueEnd,
                strokeWidth = roundStrokeWidth,
                cap = StrokeCap.Round
            )

            // Ticks past the value's fraction of the range go under key true and get tickColor.
            // The rest get activeTickColor. For example, value 4 in range 0..10 gives a threshold
            // of 0.4.
            val endAndActiveTickFractions = tickFractions.groupBy { tickFraction ->
                tickFraction > valueFraction || tickFraction < 0f
            }

            // Each group is drawn in one call. lerp places each tick between barStart and barEnd,
            // so right-to-left layout mirrors them. For example, a width of 200 and a fraction of
            // 0.25 gives x 50 in left-to-right layout and 150 in right-to-left layout.
            endAndActiveTickFractions.forEach { (isEndTick, tickFractions) ->
                drawPoints(
                    points = tickFractions.map {
                        Offset(
                            lerp(barStart, barEnd, it).x,
                            center.y
                        )
                    },
                    pointMode = PointMode.Points,
                    color = if (isEndTick) tickColor else activeTickColor,
                    strokeWidth = tickStrokeWidth,
                    cap = StrokeCap.Round
                )
            }
        }
    }
}
