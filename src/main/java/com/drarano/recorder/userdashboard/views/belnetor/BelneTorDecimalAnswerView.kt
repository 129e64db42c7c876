/*
 * Shows a single-line text field with a decimal keyboard, and copies its non-blank text into the
 * caller's shared response list as the only entry. The typed text lives in saveable local state,
 * so it survives recreation, while the caller's list is rebuilt on every edit.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.TextField
import app.graphql.StringIds

private val padding = 16.dp

@Composable
fun MissingCharacteristicsDecimalAnswerView(selectedResponse: SnapshotStateList<String>, error: String? = null) {
    // Starts empty and is never filled from selectedResponse, so an answer already in the list
    // does not appear in the field.
    val decimalText = rememberSaveable { mutableStateOf("") }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = padding, end = padding)
    ) {
        // The field shows an error whenever the caller passes non-blank error text; this view does
        // not check the number itself.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = decimalText.value,
            onValueChange = {
                decimalText.value = it
                selectedResponse.clear()
                // A blank entry leaves no response selected
                if (decimalText.value.isNotBlank()) {
                    // With the clear above, the list never holds more than one entry: typing "3."
                    // stores ["3."] as raw text, not parsed, and erasing it leaves [].
                    selectedResponse.addAll(listOf(decimalText.value))
                }
            },
            isError = !error.isNullOrBlank(),
            label = stringResource(StringIds.decimalAnswerLabel),
            error = error,
            keyboardType = KeyboardType.Decimal,
            singleLine = true
        )
    }
}
