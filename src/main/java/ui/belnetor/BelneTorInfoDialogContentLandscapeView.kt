/*
 * Lays out the landscape body of a missing-characteristics info dialog: a warning icon beside a
 * column with a title, a description carrying a count, Next and Skip buttons and a centered
 * caption. Both buttons first set the caller-owned showDialog to false and only then call the
 * caller's callback. Next passes the info's missingCharacteristics to its callback, and Skip
 * passes nothing. The view only reads the info and writes the dialog state.
 */
package ui.belnetor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.graphql.IconResources
import app.graphql.StringIds
import com.drarano.recorder.data.models.MissingCharacteristics
import app.menu.MissingCharacteristicsInfo
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.ColorRes
import theme.typography

/**
 * Applied to the row's end and the column's top and bottom, so the text keeps clear of those
 * dialog edges.
 */
private val dialogPadding = 16.dp

/**
 * Space under the closing caption only.
 */
private val spacingBottom = 8.dp

/**
 * Gap above each of the two buttons.
 */
private val spacingTop = 8.dp

/**
 * Gap between the title and the description.
 */
private val spacingMedium = 8.dp

@Composable
fun BelneTorInfoDialogLandscapeContentView(
    missingCharacteristicsInfo: MissingCharacteristicsInfo,
    onSkipClick: () -> Unit,
    onNextClick: (MissingCharacteristics) -> Unit,
    showDialog: MutableState<Boolean>,
) {
    Row(
        modifier =
            Modifier.padding(
                end = dialogPadding,
            ),
    ) {
        // A null contentDescription leaves the icon out of accessibility announcements; it is
        // centered vertically against the taller text column.
        Image(
            painter = painterResource(IconResources.warningIcon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
        Column(
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        top = dialogPadding,
                        bottom = dialogPadding,
                    ),
        ) {
            // Marked as a heading so accessibility services can jump to it.
            Text(
                text = stringResource(StringIds.resIdMissingTitle),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .semantics { heading() },
                style = typography.title.copy(color = colorResource(ColorRes.textPrimary)),
            )
            // visibleCount is the format argument of the description string; for example, a count
            // of 3 fills its placeholder with 3.
            Text(
                text =
                    stringResource(
                        StringIds.resIdMissingDescription,
                        missingCharacteristicsInfo.visibleCount,
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = spacingMedium),
                style = typography.body.copy(color = colorResource(ColorRes.textPrimary)),
            )
            // The dialog state is set to false before onNextClick runs, so the dialog is closed
            // even if the callback navigates away.
            UTButtons.primaryButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = spacingTop),
                text = stringResource(StringIds.resIdNext),
                onClick = {
                    showDialog.value = false
                    onNextClick(missingCharacteristicsInfo.missingCharacteristics)
                },
            )
            // Follows the same order as Next: hide the dialog, then notify the caller.
            UTButtons.secondaryButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = spacingTop),
                text = stringResource(StringIds.resIdSkip),
                onClick = {
                    showDialog.value = false
                    onSkipClick()
                },
            )
            // Centered caption below the buttons; its bottom padding adds to the column's own
            // dialogPadding.
            Text(
                text = stringResource(StringIds.resIdNextLabel),
                modifier =
                    Modifier
                        .padding(bottom = spacingBottom)
                        .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = typography.caption.copy(color = colorResource(ColorRes.textPrimary)),
            )
        }
    }
}
