package taskview

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarano.recorder.common.utils.extensions.disabled
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.UTLabel
import com.drarano.ui_toolkit.UTBanner
import databinding.ComposeViewBinding
import recorder.R
import ratingscale.RatingScale
import theme.AppColors
import theme.ContentSizes

/**
 * Scale input from [min] to [max]. The selected number is held in [selectedValue], so it can be
 * updated after the scale is initialized.
 * @param min - first number on the scale
 * @param max - last number on the scale
 * @param labels - [leftLabel, rightLabel] labels shown above the UI scale to describe meaning of its ends in a more human way
 */
class TaskScaleNewUI(
    private val min: Int?,
    private val max: Int?,
    private val labels: Array<String>?,
    private val context: Context?,
    private val onValueChanged: (Int) -> Unit,
    private val showError: MutableState<Boolean>,
    private val selectedValue: MutableState<Int>,
    private val enabled: Boolean
) {

    lateinit var binding: ComposeViewBinding

    init {
        buildView()
    }

    private fun buildView() {
        // context must be non-null here. A null makes the cast to LayoutInflater throw during
        // construction.
        binding =
            ComposeViewBinding.inflate(
                context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                null,
                false
            )
        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Both bounds are required. If either is null, the view composes nothing, not even
                // the error banner.
                if (this@TaskScaleNewUI.max != null && this@TaskScaleNewUI.min != null) {
                    Column(modifier = Modifier.disabled(!enabled)) {

                        val values = min.toFloat()..max.toFloat()

                        // The first label describes min and the last describes max. Any labels in
                        // between are never shown.
                        labels?.let {
                            // A single label shows only the min end.
                            if (labels.isNotEmpty()) {
                                UTLabel(
                                    modifier = Modifier.padding(
                                        start = ContentSizes.horizontalPadding,
                                        top = 0.dp,
                                        end = 0.dp,
                                        bottom = 0.dp
                                    ),
                                    labels[0],
                                    min
                                )
                            }
                            if (labels.size > 1) {
                                UTLabel(
                                    modifier = Modifier.padding(
                                        start = ContentSizes.horizontalPadding,
                                        top = ContentSizes.labelSpacing,
                                        end = 0.dp,
                                        bottom = 0.dp
                                    ),
                                    labels[labels.size - 1],
                                    max
                                )
                            }
                        }

                        // Integer division truncates toward zero, so min 1 and max 10 give a
                        // midpoint of 5, and min -5 and max 0 give -2. selectedValue keys the
                        // remembered slider state, so writes from outside move the scale without
                        // rebuilding the view.
                        RatingScale(
                            valueRange = values,
                            initialValue = ((min + max) / 2).toFloat(),
                            onValueChange = { onValueChanged(it.toInt()) },
                            selectedSliderValue = remember(selectedValue.value) { mutableStateOf(selectedValue.value.toFloat()) },
                            enabled = enabled
                        )

                        // The banner follows showError. Nothing here clears it, so the caller must
                        // reset it.
                        if (showError.value) {
                            UTBanner(
                                text = stringResource(R.string.task_error_message),
                                iconRes = DrawableRes.ERROR,
                                bannerColor = AppColors.danger
                            )
                        }
                    }
                }
            }
        }
    }
}
