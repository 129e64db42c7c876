/*
 * Shows one radio button per allowable value and records the clicked value as the only answer.
 * After any click, selectedResponse holds exactly one entry and only that value's radio button
 * shows as selected.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.dp
import app.characteristics.CharacteristicsValuesModel
import com.drarano.ui_toolkit.UTRadioButton

private val padding = 16.dp


@Composable
fun MissingCharacteristicsSingleSelectionAnswerView(characteristic: CharacteristicsValuesModel, selectedResponse: SnapshotStateList<String>){
    // Holds the value whose radio button is marked, starting as "" so none is marked. Saveable, so
    // the mark survives recreation.
    val selectedValue = rememberSaveable { mutableStateOf("")
    }

    Column{
        characteristic.allowableValues?.forEach { value ->
            UTRadioButton(label = value,
                selected = value == selectedValue.value,
                onClick = {
                    selectedResponse.clear() // Clear before adding the new selected value
                    selectedResponse.add(value)
                    selectedValue.value = value
                }
            )
        }
    }
}
