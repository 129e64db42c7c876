/*
 * Shows a characteristic's title as a bold heading, then picks the answer input that matches its
 * value type. Every answer view writes into the same caller-owned selectedResponse list. Only the
 * string, integer and decimal entry views also get the error text. An UNKNOWN type gets no input
 * and calls onError instead.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.characteristics.CharacteristicsValuesModel
import app.characteristics.ValueType
import com.drarano.ui_toolkit.ColorIds
import theme.appTypography

private val padding = 16.dp

@Composable
fun MissingCharacteristicsFormContentView(
    characteristic: CharacteristicsValuesModel,
    selectedResponse: SnapshotStateList<String>,
    onError: () -> Unit,
    error: String? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // The title is padded 16dp on all sides, while the answer views below handle their own
        // padding.
        Text(
            text = characteristic.title,
            modifier = Modifier.padding(padding),
            style = appTypography.heading.copy(
                color = colorResource(ColorIds.titleText),
                fontWeight = FontWeight.Bold
            )
        )
        // A type with no branch of its own falls to the empty else branch, so only the title is
        // shown.
        when (characteristic.type) {
            ValueType.SINGLE_SELECTION -> {
                MissingCharacteristicsSingleSelectionAnswerView(characteristic, selectedResponse)
            }

            ValueType.SINGLE_SELECTION_MAY_SPECIFY -> {
                MissingCharacteristicsSingleSelectionMaySpecifyAnswerView(characteristic, selectedResponse)
            }

            // The free-entry views get only the list and the error, not the characteristic, so
            // nothing from the characteristic reaches them.
            ValueType.SUPPLIED_STRING -> {
                MissingCharacteristicsStringAnswerView(selectedResponse, error)
            }

            ValueType.SUPPLIED_INTEGER -> {
                MissingCharacteristicsIntegerAnswerView(selectedResponse, error)
            }

            ValueType.SUPPLIED_DECIMAL -> {
                MissingCharacteristicsDecimalAnswerView(selectedResponse, error)
            }

            ValueType.MULTI_SELECTION -> {
                MissingCharacteristicsMultipleSelectionAnswerView(characteristic, selectedResponse)
            }

            // onError runs during composition, so it fires on every recomposition while the type
            // is UNKNOWN, not just once.
            ValueType.UNKNOWN -> {
                onError()
            }

            else -> {}
        }
    }
}
