/*
 * Shows a multi-line free-text answer field and keeps the caller's selectedResponse list in sync
 * with it. The list is empty while the text is blank and otherwise holds only the current text.
 * The field shows an error only when stringResponseError has visible content.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.graphql.StringIds
import com.drarano.ui_toolkit.TextField

@Composable
fun MissingCharacteristicsStringAnswerView(
    selectedResponse: SnapshotStateList<String>,
    stringResponseError: String? = null
) {
    // The typed text survives configuration changes, but it always starts empty instead of reading
    // from selectedResponse.
    var text by rememberSaveable { mutableStateOf("") }
    Column(
        Modifier.padding(start = horizontalPadding, end = horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(StringIds.answerLabel),
            value = text,
            isError = !stringResponseError.isNullOrBlank(),
            error = stringResponseError,
            singleLine = false,
            maxLines = 5,
            onValueChange = {
                text = it
                selectedResponse.clear()
                if (text.isNotBlank()) {
                    // The list is cleared on every keystroke, so typing "  " leaves it empty and
                    // typing "abc" leaves exactly ["abc"].
                    selectedResponse.addAll(listOf(text))
                }
            }
        )
    }
}

/**
 * The same 16dp inset is used on both the start and end sides of the column.
 */
private val horizontalPadding = 16.dp
