/*
 * Shows the missing-characteristics info dialog over the screen, with the app background and
 * rounded corners. A remembered visibility flag decides whether the dialog is in the composition.
 * The flag is passed to the content view along with the skip and next callbacks, so the content
 * can hide the dialog by setting it to false.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.menu.MissingCharacteristicsInfo
import com.drarano.recorder.data.models.MissingCharacteristics
import theme.AppColors

/**
 * Inset between the dialog card and the window edges. Width is not limited by the platform
 * default.
 */
val dialogMargin = 40.dp
val dialogCornerShape = RoundedCornerShape(4.dp)

@Composable
fun MissingCharacteristicsInfoDialogView(
    missingCharacteristicsInfo: MissingCharacteristicsInfo,
    onSkipClick: () -> Unit,
    onNextClick: (MissingCharacteristics) -> Unit,
) {
    // Starts true and survives recomposition. Once it is false the Dialog leaves the composition
    // and stays hidden while this composable remains composed.
    val showDialog = remember { mutableStateOf(true) }
    if (showDialog.value) {
        // Back press and outside taps do not dismiss the dialog. usePlatformDefaultWidth false
        // lets fillMaxWidth plus dialogMargin set the width.
        Dialog(
            onDismissRequest = { showDialog.value = false },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // Padding comes before background, so the margin stays outside the rounded background.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dialogMargin)
                    .background(AppColors.instance.backgroundColor(), dialogCornerShape),
                contentAlignment = Alignment.Center
            ) {
                BelneTorInfoDialogContentView(
                    missingCharacteristicsInfo, onSkipClick, onNextClick, showDialog
                )
            }
        }
    }
}
