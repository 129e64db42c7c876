/*
 * Hosts a single-choice question as Compose content inside an inflated view binding. Rows come
 * from options, or from labels when options is null, and an error banner follows the shared
 * showError state. Construction inflates the view and sets its content at once. Every row
 * selection goes through selectOption, which moves the check mark, reports a
 * SelectTaskChoiceObject to the caller and clears showError. Text typed into an "other" row is
 * reported on its own through onOtherValueChanged.
 */
package taskview

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarano.recorder.common.utils.extensions.disabled
import com.drarano.recorder.px.deeplink.data.models.Option
import com.drarano.recorder.px.executestudy.data.SelectTaskChoiceObject
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.UTRadioButtonWithBorder
import com.drarano.ui_toolkit.UTOtherOptionWithBorder
import databinding.ComposeViewBinding
import recorder.R
import theme.AppColors
import theme.ContentSizes

class SingleChoiceTaskView(
    private val context: Context,
    private val labels: List<String>?,
    private val options: List<Option>?,
    private var selectedIndex: Int,
    private val onSelected: (SelectTaskChoiceObject) -> Unit,
    private val showError: MutableState<Boolean>,
    private val enabled: Boolean,
    private val onOtherValueChanged: (String) -> Unit,
) {

    /**
     * Assigned by buildView from init, so it is ready as soon as the constructor returns.
     */
    lateinit var binding: ComposeViewBinding

    init {
        buildView()
    }

    private fun buildView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ComposeViewBinding.inflate(inflater, null, false)
        binding.composeView.apply {
            // Ties disposal of the composition to the lifecycle of the view tree that hosts the
            // binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column(
                    modifier = Modifier.disabled(!enabled)
                ) {
                    RadioButtonList()
                    // Reading showError.value here recomposes when any holder of this shared state
                    // changes it, so selectOption clearing it hides the banner.
                    if (showError.value) {
                        UTBanner(
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = ContentSizes.itemSpacing,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            text = stringResource(R.string.task_error_message),
                            iconRes = DrawableRes.ERROR,
                            bannerColor = AppColors.danger
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates a set of radio buttons based on 'labels' or 'options' input. In case of options if 'other'
     * option is present it's displayed with a text input
     */
    @Composable
    private fun RadioButtonList() {
        val paddingModifier = Modifier.padding(
            start = ContentSizes.horizontalPadding,
            top = 0.dp,
            end = ContentSizes.horizontalPadding,
            bottom = 0.dp
        )
        Column(modifier = paddingModifier) {
            // Seeded from selectedIndex only on first composition and kept across recreation by
            // rememberSaveable. Row indices start at 0, so a starting value such as -1 leaves no
            // row checked.
            val radioState = rememberSaveable { mutableStateOf(selectedIndex) }
            // Keeps the typed "other" text so that selecting that row reports the current text as
            // otherValue.
            val otherInput = rememberSaveable { mutableStateOf("") }
            // The elvis falls through to labels only when options is null; a non-null but empty
            // options list shows no rows at all.
            options?.forEachIndexed { index, option ->
                if (option.other == true) {
                    val paddingModifierOther = Modifier.padding(
                        start = 0.dp,
                        top = ContentSizes.itemSpacing,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    // Selecting this row sends the text typed so far; later edits reach the caller
                    // only through onOtherValueChanged, not onSelected.
                    UTOtherOptionWithBorder(
                        modifier = paddingModifierOther,
                        toggleEnabled = true,
                        label = option.name,
                        checked = radioState.value == index,
                        onCheckedChange = { selectOption(index, radioState, true, otherInput.value) },
                        hint = stringResource(R.string.other_option_hint),
                        isError = showError.value,
                        onTextChange = { otherValue ->
                            otherInput.value = otherValue
                            onOtherValueChanged(otherValue)
                        }
                    )
                } else {
                    // Plain rows report isOther false with an empty otherValue.
                    RadioButtonWithBorder(radioState, index, option.name)
                }
            } ?: labels?.forEachIndexed { index, label ->
                RadioButtonWithBorder(radioState, index, label)
            }
        }
    }

    @Composable
    private fun RadioButtonWithBorder(radioState: MutableState<Int>, index: Int, label: String) {
        val paddingModifier = Modifier.padding(
            start = 0.dp,
            top = ContentSizes.itemSpacing,
            end = 0.dp,
            bottom = 0.dp
        )
        UTRadioButtonWithBorder(
            paddingModifier, radioState.value == index, label,
            onClick = { selectOption(index, radioState, false) }, enabled
        )
    }

    /**
     * Index comes from forEachIndexed over the list being shown. In labels mode options is null,
     * so uuid is an empty string and only the index identifies the choice.
     */
    private fun selectOption(index: Int, radioState: MutableState<Int>, isOther: Boolean, other: String = "") {
        selectedIndex = index
        radioState.value = index
        val optionId = options?.get(index)?.uuid ?: ""
        onSelected(
            SelectTaskChoiceObject(
                uuid = optionId,
                index = index,
                isOther = isOther,
                otherValue = other
            )
        )
        // Cleared after reporting, which removes the banner and the error state on the "other"
        // row.
        showError.value = false
    }

}
