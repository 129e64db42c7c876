/*
 * Shows a multiple-choice task as checkboxes inside a ComposeView that is created at construction,
 * so binding is ready once the constructor returns. Options come from choices when it is non-null,
 * and otherwise from fallbackChoices as plain labels. Every toggle goes through selectChoice,
 * which clears showError, reports the choice to onCheckedChange and updates the remembered
 * selection list that drives each checkbox's checked state. The error banner appears whenever
 * showError holds true.
 */
package taskview

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import com.drarano.recorder.common.utils.extensions.disabled
import com.drarano.recorder.px.deeplink.data.models.Option
import com.drarano.recorder.px.executestudy.data.SelectTaskChoiceObject
import com.drarano.recorder.px.executestudy.data.containsChoiceWithIndex
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.UTCheckBoxWithBorder
import com.drarano.ui_toolkit.UTOtherOptionWithBorder
import databinding.ComposeViewBinding
import resources.R
import theme.AppColors
import theme.horizontalPadding
import theme.itemSpacing

class MultipleChoiceTaskView(
    private val enabled: Boolean,
    private val context: Context,
    private val fallbackChoices: List<String>?,
    private val choices: List<Option>?,
    private val checkedItems: ArrayList<SelectTaskChoiceObject>,
    private val onCheckedChange: (SelectTaskChoiceObject)->Unit,
    private val showError: MutableState<Boolean>, // Shows the error banner; reset whenever a choice changes
    private val onOtherValueChanged: (String)->Unit

) {
    /**
     * Set by buildView from init, and its composeView holds all rendered content.
     */
    lateinit var binding : ComposeViewBinding

    init {
        buildView()
    }

    @Composable
    private fun renderCheckBoxList() {
        // Selected choices
        val selected = remember { mutableStateListOf<SelectTaskChoiceObject>() }

        // Runs on every recomposition and adds each entry of checkedItems that the list does not
        // already contain, so the initial selection is merged in without duplicates.
        selected.apply {
            checkedItems.forEach {
                if (!contains(it))
                    add(it)
            }
        }

        // Holds the latest text typed in the other field, survives recreation through saved state,
        // and is passed into selectChoice when that option is toggled.
        var stateText by rememberSaveable { mutableStateOf("") }

        Column(modifier = Modifier.padding(start = horizontalPadding, end = horizontalPadding)) {
            if (choices != null) {
                // The list position doubles as the choice index, so it must match the index that
                // containsChoiceWithIndex and selectChoice use.
                choices.forEachIndexed { index, item ->
                    if (item.other)
                        UTOtherOptionWithBorder(
                            modifier = Modifier.padding(top = itemSpacing),
                            iconAtEnd = false,
                            label = item.name,
                            checked = selected.containsChoiceWithIndex(index),
                            onCheckedChange = { checked -> selectChoice(checked, index, item.name, selected, true, stateText) },
                            hint = stringResource(R.string.other_option_hint),
                            isError = showError.value,
                            onTextChange =
                            { text ->
                                stateText = text
                                onOtherValueChanged.invoke(text)
                            }
                        )
                    else
                        renderCheckBox(selected, index, item.name)
                }
            } else {
                // Fall back on plain string choices
                fallbackChoices?.forEachIndexed {index, name ->
                    renderCheckBox(selected, index, name)
                }
            }
        }

    }

    @Composable
    private fun renderCheckBox(selected: SnapshotStateList<SelectTaskChoiceObject>, index: Int, name: String) {
            // Regular options pass other as false and leave text at its empty default.
            UTCheckBoxWithBorder(Modifier.padding(top = itemSpacing), name,
                checked = selected.containsChoiceWithIndex(index),
                onCheckedChange = { checked -> selectChoice(checked, index, name, selected,false) },
                enabled = enabled)
    }

    private fun buildView() {
        // Inflated without a parent and not attached, so placing the view in a hierarchy is left
        // outside this class.
        binding = ComposeViewBinding.inflate(
            (context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
            null, false)

        binding.composeView.run {
            // Keeps the composition alive until the view tree's lifecycle is destroyed, instead of
            // disposing it when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The disabled modifier depends on !enabled for the whole column, and the
                // other-option field gets no enabled flag of its own.
                Column(modifier = Modifier.disabled(!enabled)) {
                    renderCheckBoxList()

                    // Because showError.value is read here, the banner recomposes when the flag
                    // flips.
                    if (showError.value)
                        UTBanner(
                            modifier = Modifier.padding(top = itemSpacing),
                            stringResource(R.string.multiple_choice_error),
                            DrawableRes.ERROR,
                            AppColors.error
                        )
                }
            }
        }
    }

    private fun selectChoice(checked: Boolean, index: Int, label: String, selected: SnapshotStateList<SelectTaskChoiceObject>, other: Boolean, text: String = "") {
        // The uuid comes from the Option at the same index, or is empty when only fallbackChoices
        // exist. For example, toggling index 2 of three Options gives that Option's uuid with
        // index 2.
        val choice = SelectTaskChoiceObject(
            choices?.get(index)?.uuid ?: "",
            index, other, text, checked, label
        )

        // Every toggle hides the error before the caller's callback runs, so the callback can set
        // it again.
        showError.value = false
        onCheckedChange.invoke(choice)

        // A fresh object is built on each toggle, so unchecking removes every entry whose value
        // equals the new choice's value rather than a specific earlier object.
        if (checked)
            selected.add(choice)
         else
           selected.removeIf { it.value == choice.value }
    }
}
