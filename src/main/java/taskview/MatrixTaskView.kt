/*
 * Renders a matrix question as Compose rating scales inside an inflated MatrixTaskBinding.
 * Construction inflates the layout and sets the Compose content once, and nothing is drawn unless
 * both scale ends are given. The first and last column names label the two ends. Each row then
 * gets its name, a scale seeded from any earlier selection for that row, and an error banner when
 * the shared error list flags its position. Slider changes go out through the callback with the
 * row's index, so the caller holds both the answers and the error flags.
 */
package taskview

import androidx.compose.runtime.snapshots.SnapshotStateList
import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.graphql.StringIds
import androidx.compose.ui.res.stringResource
import com.drarano.recorder.common.utils.extensions.disabled
import com.drarano.recorder.px.deeplink.data.models.PXMatrixColumns
import com.drarano.recorder.px.deeplink.data.models.PXMatrixRows
import com.drarano.recorder.px.deeplink.data.models.PXMatrixSelectedItem
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.UTLabel
import databinding.MatrixTaskBinding
import ratingscale.RatingScale
import theme.AppColors
import theme.ContentSizes
import theme.ThemeColors

internal class MatrixTaskView(
    private val startValue: Int?,
    private val endValue: Int?,
    private val columns: List<PXMatrixColumns>?,
    private val rows: List<PXMatrixRows>?,
    private val context: Context?,
    private val onValueChanged: (index: Int, value: Float) -> Unit,
    private val showError: SnapshotStateList<Boolean>,
    private val selectedItems: List<PXMatrixSelectedItem>?,
    private val enabled: Boolean,
) {
    lateinit var binding: MatrixTaskBinding
    init {
        setupCompose()
    }

    private fun setupCompose() {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MatrixTaskBinding.inflate(inflater, null, false)
        binding.composeView.setContent {
            // When either end is null the content stays empty, so no labels or rows appear.
            if (endValue != null && startValue != null)
                Column(modifier = Modifier.disabled(disabled = !enabled), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Both ends become the float range the scale works in; for example, 1 and 5
                    // give 1.0..5.0.
                    val range = startValue.toFloat()..endValue.toFloat()
                    columns?.let { columns ->
                        if (columns.isNotEmpty()) {
                            UTLabel(
                                modifier = Modifier.padding(start = ContentSizes.paddingStart()),
                                text = columns[0].name,
                                value = startValue
                            )
                        }
                        // With a single column only the start label is shown.
                        if (columns.size > 1) {
                            UTLabel(
                                modifier = Modifier.padding(start = ContentSizes.paddingStart(), top = ContentSizes.labelTopPadding()),
                                text = columns[columns.lastIndex].name,
                                value = endValue
                            )
                        }
                    }
                    // Each row finds its earlier selection by matching its uuid; no match, or no
                    // selection list, gives -1, and the scale then starts with a null selected
                    // value.
                    rows?.forEachIndexed { index, row ->
                        val indexOfFirst = selectedItems?.indexOfFirst { it.rowUuid == row.uuid } ?: -1
                        // The state is keyed by row uuid, so it survives recomposition and is
                        // rebuilt only when the row's identity changes.
                        val sliderState = remember(row.uuid) { if (indexOfFirst != -1) mutableStateOf(selectedItems?.get(indexOfFirst)?.value) else mutableStateOf<Float?>(null) }
                        Text(
                            text = row.name,
                            modifier = Modifier.padding(
                                start = ContentSizes.paddingStart(),
                                top = ContentSizes.rowTopPadding()
                            ),
                            style = ThemeColors.typography().body()
                        )
                        // Integer midpoint of the scale
                        val startEndMiddle = ((startValue + endValue) / 2).toFloat()
                        // The initial value is the integer midpoint; for example, 1 and 4 give
                        // (1+4)/2 = 2, so 2.0 rather than 2.5.
                        RatingScale(
                            valueRange = range,
                            initialValue = startEndMiddle,
                            onValueChange = {
                                onValueChanged.invoke(index, it)
                            },
                            selectedSliderValue = sliderState,
                            enabled = enabled
                        )
                        // An empty error list shows no banners. Otherwise the list is read at the
                        // row's index, so it needs an entry for every row.
                        if (showError.isNotEmpty() && showError[index])
                            UTBanner(
                                text = stringResource(StringIds.matrixRowError),
                                iconRes = DrawableRes.ERROR,
                                bannerColor = AppColors.errorColor()
                            )
                    }
                }
        }
    }
}
