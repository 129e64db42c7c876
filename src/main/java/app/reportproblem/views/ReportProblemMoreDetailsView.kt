/*
 * Renders the free-text step of problem reporting: a tall multi-line field above a full-width
 * submit button. The composable keeps no state of its own. Text arrives through value, edits leave
 * through onValueChange, and the caller decides what a submit does, so the shown text only changes
 * when the caller passes a new value back in.
 */
package app.reportproblem.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.TextField
import app.graphql.StringIds

private val topPadding = 48.dp
private val sidePadding = 16.dp
private val textFieldHeight = 150.dp
private val spacing = 8.dp

@Composable
fun ReportProblemMoreDetails(
    value: String,
    onValueChange: (String) -> Unit,
    onSubmitClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed 150 dp height with singleLine set to false, allowing several lines of input in a
        // box whose height does not follow the text.
        TextField(
            modifier = Modifier
                .padding(start = spacing, top = spacing, end = spacing)
                .fillMaxWidth()
                .height(textFieldHeight),
            value = value,
            onValueChange = onValueChange,
            label = stringResource(StringIds.reportProblemDetailsLabel),
            singleLine = false
        )

        UTButtons.primaryButton(
            modifier = Modifier
                .padding(
                    start = sidePadding,
                    end = sidePadding,
                    top = topPadding,
                    bottom = sidePadding
                )
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            text = stringResource(id = StringIds.reportProblemSubmit),
            onClick = onSubmitClick,
            enabled = (value.length > 0)
        )
    }

}
