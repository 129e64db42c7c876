package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import com.drarano.ui_toolkit.UTDialog

/**
 * In-app help for a running test, shown when the help page cannot be opened: it gives the help
 * page address. Visibility comes from the caller's state, so onDismiss must clear it there.
 */
@Composable
fun TestOptionsHelp(show: Boolean, onDismiss: () -> Unit) {
    UTDialog(
        title = stringResource(StringIds.sessionHelpLabel),
        text = stringResource(StringIds.helpUrl),
        positiveText = stringResource(StringIds.okButton),
        showDialog = show,
        onDismiss = onDismiss
    )
}
