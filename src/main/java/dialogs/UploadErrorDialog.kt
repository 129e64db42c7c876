package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import com.drarano.ui_toolkit.UTDialog

/**
 * Tells the user that the upload failed. Visibility comes from the caller's state, so onDismiss
 * must clear it there.
 */
@Composable
fun UploadErrorDialog(visible: Boolean, onDismiss: () -> Unit) {
    UTDialog(
        title = stringResource(StringIds.upload_failed),
        text = stringResource(StringIds.uploadFailedMessage),
        positiveText = stringResource(StringIds.okButton),
        showDialog = visible,
        onDismiss = onDismiss
    )
}
