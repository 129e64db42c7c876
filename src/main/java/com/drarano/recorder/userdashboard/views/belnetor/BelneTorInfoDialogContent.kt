/*
 * Picks the portrait or landscape layout for the info dialog from the space measured by
 * BoxWithConstraints. All inputs, including the shared visibility state, go unchanged to the
 * chosen layout.
 */
package com.drarano.recorder.userdashboard.views.belnetor

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.menu.MissingCharacteristicsInfo
import theme.ContentSizes
import belnetor.BelneTorInfoDialogPortraitContentView
import com.drarano.recorder.data.models.MissingCharacteristics
import ui.belnetor.BelneTorInfoDialogLandscapeContentView

@Composable
fun BelneTorInfoDialogContentView(
    missingCharacteristicsInfo: MissingCharacteristicsInfo,
    onSkipClick: () -> Unit,
    onNextClick: (MissingCharacteristics) -> Unit,
    showDialog: MutableState<Boolean>
) {
    BoxWithConstraints {
        // Portrait is chosen only when the width is below the width breakpoint and the height is
        // above the height breakpoint. A narrow but short space, or a width exactly at the
        // breakpoint, goes to landscape.
        if (maxWidth < ContentSizes.widthBreakpoint && maxHeight > ContentSizes.heightBreakpoint) {
            BelneTorInfoDialogPortraitContentView(
                missingCharacteristicsInfo, onSkipClick, onNextClick, showDialog
            )
        } else {
            BelneTorInfoDialogLandscapeContentView(
                missingCharacteristicsInfo, onSkipClick, onNextClick, showDialog
            )
        }
    }
}
