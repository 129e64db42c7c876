/*
 * Shows one single-line text field with a number keyboard and copies its text into the caller's
 * selectedResponse list. That list holds either nothing or exactly the current text. The caller's
 * optional errorMessage is shown on the field and, when not blank, also switches the field into
 * its error state.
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

/**
 * Horizontal inset used on both sides of the column.
 */
private val padding = 16.dp

@Composable
fun MissingCharacteristicsIntegerAnswerView(selectedResponse : SnapshotStateList<String>, errorMessage : String? = null) {
    // rememberSaveable keeps the typed text across configuration changes such as rotation.
    var answerText = rememberSaveable { mutableStateOf("") }

    Column(
        modifier = Modifier
            .padding(start = padding, end = padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onValueChange does no filtering, so whatever text the field reports is stored unchanged;
        // the number keyboard is the only hint toward integers.
        TextField(
            modifier = Modifier
                .fillMaxWidth(),
                value = answerText.value,
                error = errorMessage,
                label = stringResource(StringIds.answerLabel),
                onValueChange = {
                    answerText.value = it
                    selectedResponse.clear()
                    if (answerText.value.isNotBlank()) {
                        // Because the list is cleared before any add, it holds zero or one
                        // entries: typing "12" gives ["12"], and deleting back to "" or "  " gives
                        // [].
                        selectedResponse.addAll(listOf(answerText.value))
                    }
                },
                keyboardType = KeyboardType.Number,
                isError = !errorMessage.isNullOrBlank(),
                singleLine = true
        )
    }
}
