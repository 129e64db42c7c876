package home.views

import androidx.compose.runtime.Composable

@Composable
fun EmptyView(
    showIllustration: Boolean = true,
    showText: Boolean = true,
) {
    // Nothing is drawn unless both flags are true. Clearing either one hides the whole view.
    if (showIllustration && showText) {
        // The home empty state has one layout for every orientation.
        HomeScreenContent()
    }
}
