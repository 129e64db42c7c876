package messages

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import com.drarano.ui_toolkit.UTDialog

/**
 * Shows the message with this string id while it is non-null; confirming or dismissing calls
 * onDismiss, which is expected to clear the message.
 */
@Composable
fun MessageDialog(message: Int?, onDismiss: () -> Unit = {}) {
    UTDialog(
        text = message?.let { stringResource(id = it) } ?: "",
        positiveText = stringResource(id = StringIds.confirmLabel),
        onPositive = onDismiss,
        showDialog = message != null,
        onDismiss = onDismiss
    )
}
