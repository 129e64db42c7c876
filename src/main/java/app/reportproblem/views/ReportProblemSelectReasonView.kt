/*
 * Renders the reason-picking step of problem reporting: a title, a subtitle, one radio row per
 * category, and a continue button. Selection is hoisted: the caller passes selectedReason and
 * reasonsList in, and each row only reports a tap through onReasonSelected. The highlighted row
 * therefore changes only after the caller supplies the new selection. Continue stays disabled
 * until some reason is selected.
 */
package app.reportproblem.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.drarano.recorder.report_problem.ProblemCategory
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.UTRadioButton
import app.graphql.StringIds
import theme.AppColors
import theme.appTypography

private val contentPadding = 16.dp
private val verticalPadding = 8.dp
private val horizontalPadding = 16.dp
private val itemEndPadding = 16.dp
private val itemVerticalPadding = 16.dp
private val dividerHeight = 1.dp
private val buttonStartPadding = 16.dp
private val buttonTopPadding = 32.dp
private val buttonBottomPadding = 60.dp

@Composable
fun ReportProblemSelectReason(
    selectedReason: ProblemCategory?,
    onReasonSelected: (ProblemCategory) -> Unit,
    onContinueClick: () -> Unit,
    reasonsList: List<ProblemCategory>
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = StringIds.reportProblemSelectTitle),
            modifier = Modifier
                .padding(contentPadding),
            style = appTypography.heading
        )

        Text(
            text = stringResource(id = StringIds.reportProblemSelectSubtitle),
            modifier = Modifier.padding(
                start = horizontalPadding,
                end = horizontalPadding,
                top = verticalPadding,
                bottom = horizontalPadding
            ),
            style = appTypography.heading.copy(fontWeight = FontWeight.Bold)
        )

        // One radio row plus a divider per category, in list order. An empty list leaves only the
        // headings and the continue button, whose enabled state still depends on selectedReason.
        reasonsList.forEach {

            // Compared with ==, so a null selectedReason marks no row, and two equal categories in
            // the list would both show as selected.
            val isSelected = (it == selectedReason)
            // resourceId is used as a string resource id for the row label.
            val locationText = it.resourceId
            // Keyed on both the callback and the category, so each row keeps the same click lambda
            // across recompositions until either of them changes.
            val onButtonPressWrapper = remember(onReasonSelected, it) { { onReasonSelected(it) } }

            UTRadioButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.listItemBackground)
                    .padding(
                        start = 0.dp,
                        top = itemVerticalPadding,
                        end = itemEndPadding,
                        bottom = itemVerticalPadding
                    ),
                selected = isSelected,
                label = (stringResource(locationText)),
                onClick = onButtonPressWrapper
            )
            // Drawn after every row, including the last one before the button.
            Divider(thickness = dividerHeight)


        }

        // Enabled only when selectedReason is non-null. With no selection, the caller's
        // onContinueClick cannot be triggered from here.
        UTButtons.primaryButton(
            modifier = Modifier
                .padding(
                    start = buttonStartPadding,
                    top = buttonTopPadding,
                    bottom = buttonBottomPadding,
                    end = buttonStartPadding
                )
                .fillMaxWidth(),
            text = stringResource(id = StringIds.continueLabel),
            onClick = onContinueClick,
            enabled = selectedReason != null
        )

    }

}
