package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import app.graphql.StringIds
import com.drarano.ui_toolkit.UTDialog

/**
 * Tells the user that no installed app can open a link. Visibility comes from the caller's state,
 * so closeDialog must clear it there.
 */
@Composable
fun NoBrowserDialog(showDialog: Boolean, closeDialog: () -> Unit) {
    UTDialog(
        title = stringResource(StringIds.noBrowserTitle),
        text = stringResource(StringIds.noBrowserMessage),
        positiveText = stringResource(StringIds.generic_ok),
        dialogVisible = mutableStateOf(showDialog),
        onDismiss = closeDialog
    )
}
