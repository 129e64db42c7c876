package com.drarano.ui_toolkit

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import ratingscale.RatingScale
import theme.AppColors
import theme.ContentSizes

/**
 * NPS rating scale with an optional written follow-up.
 *
 * @param modifier - [Modifier] Modifier to be applied to the layout of the card.
 * @param onValueChanged - [Function1] Callback to be executed when the value of the slider changes.
 * @param title - [String] The title of the section.
 * @param errorText - [String] The error text shown above the [WrittenTask].
 * @param labels - [String] Array of labels used on the side of the left and right labels in the Range Slider.
 * @param enteredTextValue - The value entered in [WrittenTask].
 * @param onTextChanged - [Function1] Callback to be executed when the input text of the [WrittenTask] changes.
 * @param rangeStart - [Int] The start value of the allowed range of the RangeSlider. The range falls back to 0..10 when either bound is null.
 * @param rangeEnd - [Int] The end value of the allowed range of the RangeSlider. The range falls back to 0..10 when either bound is null.
 * @param titleVisible - [Boolean] Flag to determine title visibility.
 * @param placeholder - [String] The placeholder for [WrittenTask].
 * @param maxLength - [Int] Maximum length of the input written in the text field.
 *
 */
@Composable
fun NpsView(
    modifier: Modifier = Modifier,
    onValueChanged: Function1<Float, Unit> = { },
    selectedSliderValue: MutableState<Float?>,
    title: String?,
    labels: Array<String>?,
    rangeStart: Int?,
    rangeEnd: Int?,
    titleVisible: MutableState<Boolean> = mutableStateOf(false),
    errorText: String?,
    onTextChanged: Function1<String, Unit> = { },
    enteredTextValue: MutableState<String?>,
    placeholder: String = "",
    maxLength: Int = Int.MAX_VALUE
) {
    // Reading the configuration here makes the view recompose on rotation. Every orientation other
    // than portrait gets 2 lines.
    val orientation = LocalConfiguration.current.orientation

    // Number of lines for the text field is decided based on the orientation
    val linesNumber = if (orientation == Configuration.ORIENTATION_PORTRAIT) 6 else 2

    // Both bounds must be present to be used. rangeStart 1 and rangeEnd 5 give 1F..5F, but
    // rangeStart 3 with rangeEnd null gives the whole 0F..10F, not 3F..10F.
    val valueRange = if (rangeEnd != null && rangeStart != null) {
        rangeStart.toFloat()..rangeEnd.toFloat()
    } else {
        0F..10F
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the first and last labels are used; any labels in between are ignored.
        labels?.run {
            // Left label
            if (labels.isNotEmpty() && rangeStart != null){
                Text(
                    modifier = Modifier.padding(start = ContentSizes.horizontalPadding()),
                    text = labels[0]
                )
            }
            // Right label
            if (labels.size > 1 && rangeEnd != null){
                // This needs at least two labels, so a single label appears only once, on the
                // left.
                Text(
                    modifier = Modifier.padding(
                        start = ContentSizes.horizontalPadding(),
                        top = ContentSizes.topPadding()
                    ),
                    text = labels[labels.size - 1]
                )
            }
        }

        // Range slider
        RatingScale(
            valueRange = valueRange,
            onValueChange = { value ->
                selectedSliderValue.value = value
                titleVisible.value = false
                onValueChanged.invoke(value)
            },
            selectedSliderValue = selectedSliderValue
        )
        // Title
        if (titleVisible.value && title != null){
            // Any slider change sets titleVisible to false, so this banner stays hidden until the
            // caller sets it to true again.
            UTBanner(
                text = title,
                iconRes = DrawableRes.bannerIcon,
                bannerColor = AppColors.bannerColor())
        }

        // Written task section - Appears upon selection of slider value
        selectedSliderValue.value?.let {
            // Nothing is shown until a value is selected. A selected value of -1F also hides this
            // section, and so does a null errorText, which hides the written field as well as the
            // error indicator.
            if (it != -1F && errorText != null) {
                UTTextWithErrorIndicator(
                    modifier = modifier
                        .padding(
                            start = ContentSizes.horizontalPadding(),
                            top = ContentSizes.verticalPadding(),
                            end = ContentSizes.horizontalPadding(),
                            bottom = ContentSizes.verticalPadding()
                        ),
                    errorText = errorText
                )

                // minLines and maxLines are equal, so the field keeps a fixed height. A null
                // entered value is shown as empty text. The state is updated before onTextChanged
                // runs, so the callback sees the new text.
                WrittenTask(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(
                            start = ContentSizes.horizontalPadding(),
                            end = ContentSizes.horizontalPadding(),
                            bottom = ContentSizes.verticalPadding()
                        ),
                    value = enteredTextValue.value.orEmpty(),
                    onValueChange = {
                        enteredTextValue.value = it
                        onTextChanged.invoke(it)
                    },
                    minLines = linesNumber,
                    maxLines = linesNumber,
                    maxLength = maxLength,
                    label = placeholder,
                    isVisible = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        cursorColor = AppColors.cursorColor(),
                        focusedBorderColor = AppColors.borderColor(),
                        unfocusedBorderColor = AppColors.borderColor(),
                        errorBorderColor = AppColors.errorColor(),
                        unfocusedPlaceholderColor = AppColors.borderColor()
                    )
                )
            }
        }
    }
}
