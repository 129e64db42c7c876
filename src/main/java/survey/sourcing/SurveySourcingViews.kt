/*
 * Shows a survey web page in a full-screen dialog with a rounded top panel, a cross icon and
 * optional close or decline buttons along the bottom. SurveySourcingBottomSheet builds only the
 * dialog and panel box, then passes its arguments to SurveySourcingView, which lays out the web
 * content, icon and buttons inside that box. Link handling and history updates go from the web
 * view to the caller's callbacks. Dismissal reaches the caller through onDismiss with a flag:
 * false for the dialog's own dismiss request and true for taps on the cross or close button.
 */
package survey.sourcing

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.drarano.ui_toolkit.UTButtons
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.radiusLarge
import theme.spacingLarge
import theme.spacingMedium
import unnamed.SurveyWebContent

@Composable
fun SurveySourcingBottomSheet(
    isVisible: Boolean,
    url: String?,
    showCloseButton: Boolean,
    showDeclineButton: Boolean,
    showLoading: Boolean = false,
    onDismiss: (Boolean) -> Unit,
    onShouldOverrideUrlLoading: (WebResourceRequest) -> Boolean,
    onUpdateVisitedHistory: (String) -> Unit,
    onCrossButtonClick: () -> Unit,
    onDeclineButtonClick: () -> Unit
) {
    // When isVisible is false nothing is composed, so the caller shows and hides the sheet by
    // changing this flag.
    if (isVisible) {
        // Back press and outside taps are turned off, so the sheet closes only through its own
        // cross or buttons. usePlatformDefaultWidth false lets the content span the full window
        // width.
        Dialog(
            onDismissRequest = { onDismiss.invoke(false) },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            // Modifier order matters here. The first top padding leaves a gap above the coloured
            // panel, and the background with rounded top corners is drawn next. The second top
            // padding insets content inside the panel, and the side padding after fillMaxSize
            // insets the children horizontally.
            Box(
                modifier = Modifier
                    .padding(top = spacingMedium)
                    .background(
                        color = AppColors.surface100,
                        shape = RoundedCornerShape(topStart = radiusLarge, topEnd = radiusLarge)
                    )
                    .padding(top = spacingMedium)
                    .fillMaxSize()
                    .padding(start = spacingLarge, end = spacingLarge)
            ) {
                // The lambda around onShouldOverrideUrlLoading forwards the request unchanged.
                SurveySourcingView(
                    url,
                    showCloseButton,
                    showDeclineButton,
                    showLoading,
                    onDismiss,
                    { request -> onShouldOverrideUrlLoading(request) },
                    onUpdateVisitedHistory,
                    onCrossButtonClick,
                    onDeclineButtonClick
                )
            }
        }
    }
}

/**
 * Declared on BoxScope so the buttons can use align to sit at the bottom centre of the enclosing
 * Box. Children are drawn in order, so the icon and buttons overlay the web content.
 */
@Composable
internal fun BoxScope.SurveySourcingView(
    url: String?,
    showCloseButton: Boolean,
    showDeclineButton: Boolean = false,
    showLoading: Boolean = false,
    onDismiss: (Boolean) -> Unit,
    onShouldOverrideUrlLoading: (WebResourceRequest) -> Boolean,
    onUpdateVisitedHistory: (String) -> Unit,
    onCrossButtonClick: () -> Unit,
    onDeclineButtonClick: () -> Unit = {},
) {
    SurveyWebContent(
        modifier = Modifier.fillMaxSize(),
        url = url,
        shouldOverrideUrlLoading = {
            view: WebView?, request: WebResourceRequest? ->
            // Requests the caller does not handle are loaded inside the web view itself
            if (request != null && !onShouldOverrideUrlLoading(request)) {
                // The lambda returns true in every case, so the web view never loads a request by
                // its default path, and a request the caller handles is not loaded at all.
                view?.loadUrl(request.url.toString())
            }
            true
        },
        updateVisitedHistory = {
            _, requestedUrl, _ ->
            onUpdateVisitedHistory(requestedUrl)
        },
        showLoading = showLoading
    )

    // The icon carries no align, so the Box places it at its top start. Its own surface background
    // keeps it visible over the page.
    Image(
        painter = painterResource(IconResources.close),
        contentDescription = stringResource(StringIds.close),
        modifier = Modifier
            .background(color = AppColors.surface100)
            .padding(
                start = spacingMedium,
                top = spacingLarge,
                end = spacingMedium,
                bottom = spacingMedium
            )
            .clickable(
                onClick = {
                    // With a close or decline button on screen the cross dismisses the sheet directly
                    if (!showCloseButton && !showDeclineButton) {
                        // With both flags false there is no bottom button. The tap then goes to
                        // onCrossButtonClick, and onDismiss is not called.
                        onCrossButtonClick.invoke()
                    } else {
                        onDismiss(true)
                    }
                }
            )
    )

    // The close button reports dismissal with true, the same value the cross sends when a bottom
    // button is shown.
    if (showCloseButton) {
        UTButtons.primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = spacingLarge,
                    end = spacingLarge,
                    bottom = spacingMedium
                ),
            text = stringResource(StringIds.close),
            onClick = { onDismiss(true) }
        )
    }

    // Decline calls only onDeclineButtonClick and never onDismiss, so closing the sheet after a
    // decline is left to the caller.
    if (showDeclineButton) {
        UTButtons.primaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = spacingLarge,
                    end = spacingLarge,
                    bottom = spacingMedium
                ),
            text = stringResource(StringIds.decline),
            onClick = { onDeclineButtonClick() }
        )
    }
}
