/*
 * Combines a radio group over the allowable values with a free-text field for specifying the
 * answer. It writes both into selectedResponse, with the chosen value first and the text second. A
 * radio click and a text edit each clear the list and rebuild it, so the list reflects the latest
 * choice and text together.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.characteristics.CharacteristicsValuesModel
import com.drarano.ui_toolkit.TextField
import com.drarano.ui_toolkit.UTRadioButton
import app.graphql.StringIds

private val padding = 16.dp


@Composable
fun MissingCharacteristicsSingleSelectionMaySpecifyAnswerView(characteristic: CharacteristicsValuesModel, selectedResponse: SnapshotStateList<String>){
    val selectedValue = rememberSaveable { mutableStateOf("")
    }
    // Delegated with by, unlike selectedValue, so it reads and writes as a plain String inside
    // both callbacks.
    var specifiedText by rememberSaveable { mutableStateOf("") }


    Column{
        characteristic.allowableValues?.forEach { value ->
            UTRadioButton(label = value,
                selected = value == selectedValue.value,
                onClick = {
                    selectedValue.value = value
                    selectedResponse.clear() // Clear before adding the new selected value
                    selectedResponse.add(selectedValue.value)
                    selectedResponse.add(specifiedText)
                }
            )
        }
        TextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
            label = stringResource(StringIds.answerLabel),
            maxLines = 1,
            onValueChange = {
                specifiedText = it
                selectedResponse.clear()
                if (selectedValue.value.isNotBlank()) {
                    selectedResponse.add(selectedValue.value)

                    if (specifiedText.isNotBlank())
                        selectedResponse.add(specifiedText)
                }
            }
        )
    }

}
