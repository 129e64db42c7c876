/*
 * Draws one checkbox per allowable value of the characteristic and keeps two lists in step. A
 * local list decides which boxes look checked, and the caller's selectedResponse receives the
 * answers. Each toggle adds the value to both lists or removes it from both, so selectedResponse
 * keeps values in the order they were checked.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.characteristics.CharacteristicsValuesModel
import com.drarano.ui_toolkit.UTCheckBox
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember

@Composable
fun MissingCharacteristicsMultipleSelectionAnswerView(characteristic: CharacteristicsValuesModel, selectedResponse: SnapshotStateList<String>){

        // The checked marks are read from this list, not from selectedResponse; plain remember
        // keeps it only while this composable stays in composition.
        val selectedResponses = remember { mutableStateListOf<String>() }
        Column {
                // A null allowableValues list draws no checkboxes.
                characteristic.allowableValues?.forEach { value ->
                        val isSelected = selectedResponses.contains(value)

                        UTCheckBox(
                                label = value,
                                checked = isSelected,
                                onCheckedChange = { checked ->
                                        if (checked) {
                                                selectedResponses.add(value)
                                                selectedResponse.add(value)
                                        } else {
                                                selectedResponses.remove(value)
                                                selectedResponse.remove(value)
                                        }
                                }

                        )
                }
        }

}
