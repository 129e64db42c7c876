package home.views

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import landscape.EmptyViewLandscape
import portrait.EmptyViewPortrait

@Composable
fun EmptyView(
    showIllustration: Boolean = true,
    showText: Boolean = true,
) {
    // Nothing is drawn unless both flags are true. Clearing either one hides the whole view.
    if (showIllustration && showText) {
        // Any other orientation value, undefined included, falls back to the portrait layout.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            EmptyViewLandscape()
        } else {
            EmptyViewPortrait()
        }
    }
}
