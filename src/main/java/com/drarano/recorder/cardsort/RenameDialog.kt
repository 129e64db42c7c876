/*
 * Shows a modal dialog that asks for a name. The text field starts at initialName and keeps edits
 * in local state. The OK button and the keyboard Done action both hand the current text to onOk.
 * Cancel and dismissing outside the dialog both call onDismissDialog. onOk does not close the
 * dialog itself, so the caller must stop composing it.
 */
package com.drarano.recorder.cardsort

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.drarano.ui_toolkit.TextField
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTPlainCard
import app.graphql.StringIds
import theme.ThemeColors

@Composable
fun RenameDialog(
    onDismissDialog: () -> Unit,
    hint: String = "",
    initialName: String = "",
    title: String = "Name Category",
    onOk: (name: String) -> Unit,
) {
    Dialog(onDismissDialog) {
        // remember has no keys, so a later change to initialName does not reset text while the
        // dialog stays composed. The state lives inside the Dialog content and is lost when the
        // dialog leaves composition.
        var text by remember { mutableStateOf(initialName) }
        UTPlainCard(shape = RoundedCornerShape(4.dp)) {
            Column(modifier = Modifier.padding(4.dp)) {
                Text(
                    title,
                    modifier = Modifier.padding(8.dp),
                    style = ThemeColors.current().textColorEmphasisOnSurface(),
                )
                // The text goes to onOk exactly as typed, with no trimming or empty check, so a
                // blank name reaches onOk.
                TextField(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    label = hint,
                    value = text,
                    enable = true,
                    keyboardImeAction = ImeAction.Done,
                    onKeyboardAction = { onOk(text) },
                    keyboardEnabled = true,
                    onValueChange = { text = it },
                )
                // The weights 1.8, 1 and 1 split the row: the spacer takes 1.8/3.8, about 47%, and
                // each button takes about 26%.
                Row(modifier = Modifier.padding(8.dp)) {
                    // Pushes the two buttons toward the end of the row
                    Spacer(Modifier.weight(1.8f))
                    UTButtons.textButton(
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp),
                        text = stringResource(StringIds.cancel),
                        onClick = onDismissDialog
                    )
                    // OK follows the same path as the keyboard Done action.
                    UTButtons.textButton(
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp),
                        text = stringResource(StringIds.ok),
                        onClick = { onOk(text) }
                    )
                }
            }
        }
    }
}
