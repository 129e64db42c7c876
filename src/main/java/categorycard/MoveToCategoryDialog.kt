/*
 * Shows a modal dialog with a title, a scrollable list of category names and a text button.
 * Tapping a name passes that CategoryItem to moveCardToCategory. A back press or the button sets
 * showDialog to false, which removes the dialog on the next recomposition. If the caller passes no
 * showDialog, the dialog keeps its own remembered flag, starting visible, and once hidden it stays
 * hidden while this composable remains in composition.
 */
package categorycard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.model.CategoryItem
import com.drarano.ui_toolkit.StringRes
import com.drarano.ui_toolkit.UTButtons
import theme.AppColors
import theme.dialogShape
import theme.ThemeColors

/**
 * Spacing in dp for the title, the category rows and the dismiss button.
 */
private val OUTER_PADDING_8 = 8.dp
private val OUTER_PADDING_16 = 16.dp
private val INNER_PADDING_8 = 8.dp
private val INNER_PADDING_16 = 16.dp
private val BOTTOM_PADDING_8 = 8.dp

@Composable
fun MoveToCategoryDialog(
    title: String = stringResource(StringRes.moveToCategoryTitle),
    message: String = stringResource(StringRes.dismissButton),
    categoryList: List<CategoryItem>,
    showDialog: MutableState<Boolean> = remember { mutableStateOf(true) },
    moveCardToCategory: (CategoryItem) -> Unit
) {
    // Nothing is composed while the flag is false, so hiding the dialog and showing it again
    // rebuilds it.
    if (showDialog.value) {
        // This is read on every recomposition, so the list cap follows the current screen height,
        // for example 800 dp gives a cap of 640 dp.
        val screenHeight = LocalConfiguration.current.screenHeightDp

        // Taps outside the dialog are ignored. A back press goes through onDismissRequest.
        Dialog(
            onDismissRequest = { showDialog.value = false },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false
            )
        ) {
            // The background is applied before the padding, so the 16 dp inset falls inside the
            // shaped background.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.dialogBackground(), dialogShape)
                    .padding(INNER_PADDING_16),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(
                            top = OUTER_PADDING_16,
                            bottom = OUTER_PADDING_8,
                        ),
                    style = ThemeColors.typography().heading().copy(color = AppColors.primaryText())
                )

                // The list may take at most 80% of the screen height
                LazyColumn(
                    modifier = Modifier
                        .heightIn(max = (screenHeight * 0.8).dp)
                ) {
                    // There is one full-width row per item, in list order. With an empty list,
                    // only the title and the button are shown.
                    items(categoryList) { categoryItem ->
                        Text(
                            text = categoryItem.name,
                            modifier = Modifier
                                .clickable {
                                    // Picking a category does not change showDialog here, so the
                                    // dialog stays open unless the callback clears the flag.
                                    moveCardToCategory(categoryItem)
                                }
                                .fillMaxWidth()
                                .padding(
                                    top = INNER_PADDING_8,
                                    bottom = INNER_PADDING_8,
                                ),
                            style = ThemeColors.typography().body().copy(color = AppColors.primaryText())
                        )
                    }
                }

                // The default label is the dismiss string. Clicking it only hides the dialog and
                // never calls moveCardToCategory.
                UTButtons.textButton(
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = BOTTOM_PADDING_8),
                    text = message,
                    onClick = { showDialog.value = false },
                    color = AppColors.buttonColor()
                )
            }
        }
    }
}
