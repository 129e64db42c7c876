/*
 * Chooses a layout for an icon, title and description state from the space the box actually has.
 * Narrow and tall boxes get the landscape view, and all others get the empty-state view.
 */
package app.ui.content

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import app.ui.contentstate.ContentStateLandscapeView
import app.ui.empty.EmptyStateView
import theme.ContentSizes

@Composable
fun ContentStateView(iconRes : Int, stateTitle: String, stateDescription: String) {
    BoxWithConstraints {

        val widthBreakpoint = ContentSizes.widthBreakpoint()
        val heightBreakpoint = ContentSizes.heightBreakpoint()

        // Both tests must hold, so a box narrower than the width breakpoint but not taller than
        // the height breakpoint falls through to EmptyStateView.
        if(maxWidth < widthBreakpoint && maxHeight > heightBreakpoint) {
            ContentStateLandscapeView(iconRes, stateTitle, stateDescription)
        } else {
            EmptyStateView(iconRes, stateTitle, stateDescription)
        }
    }
}
