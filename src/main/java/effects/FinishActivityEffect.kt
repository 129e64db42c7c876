package effects

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Finishes the hosting activity once finish becomes true; null or false does nothing.
 */
@Composable
fun FinishActivityEffect(finish: Boolean?) {
    val context = LocalContext.current
    LaunchedEffect(finish) {
        if (finish == true) {
            (context as? Activity)?.finish()
        }
    }
}
