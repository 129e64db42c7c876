/*
 * Shows a screen, drawn from a PayPalEmailViewModel, with the user's PayPal email, its connection
 * status and a connect button. Two banner composables share one layout and differ only in colour,
 * icon and text; emailScreen picks at most one of them. emailScreen passes the launch intent to
 * the view model once, collects its state flow, and draws nothing below the title until that state
 * is non-null. Single-use flags for navigation, the success toast and the generic error are
 * handled in the same composition that sees them. Either the flag is reset on the state object, or
 * the view model is called.
 */
package com.drarano.recorder.userdashboard.views.more

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarano.recorder.userdashboard.viewmodels.PayPalEmailViewModel
import com.drarano.ui_toolkit.UTButtons
import com.drarano.ui_toolkit.CircularProgressIndicatorWithDialog
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.DrawableRes
import app.graphql.IconResources
import app.graphql.StringIds
import theme.AppColors
import theme.ThemeColors

/**
 * Shared spacing for all three composables; bannerIconPadding is used as an icon size rather than
 * padding, and bannerTextSize sets the banners' line height, not their font size.
 */
private val largePadding = 24.dp
private val smallPadding = 8.dp
private val contentPadding = 16.dp
private val itemSpacing = 12.dp
private val tinySpacing = 2.dp
private val bannerIconPadding = 20.dp
private val dividerHeight = 1.dp
private val textSpacing = 16.dp
private val bannerTextSize = 20.sp

/**
 * Error banner with an icon and message, then a 1dp divider. The text colour is forced to black
 * over the theme style, whatever the theme's text colour is. emailScreen shows it only when
 * errorConnectionWithPayPal is true.
 */
@Composable
fun connectErrorBanner() {
    Column(
        modifier = Modifier
            .padding(top = largePadding)
            .fillMaxWidth()
            .background(AppColors.errorBannerBackground())
    ) {
        Row(modifier = Modifier.padding(textSpacing)) {
            Image(
                painter = painterResource(id = DrawableRes.errorIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(tinySpacing)
                    .size(bannerIconPadding)
            )
            Text(
                text = stringResource(id = StringIds.connectErrorBannerText),
                modifier = Modifier.padding(start = textSpacing),
                lineHeight = bannerTextSize,
                style = ThemeColors.typography().bodyStyle().copy(color = Color.Black)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dividerHeight)
                .background(colorResource(id = ColorRes.divider))
        )
    }
}

/**
 * Same layout as connectErrorBanner, with the not-connected background, icon and message.
 * emailScreen shows it only when there is no connection error and the user is not connected.
 */
@Composable
fun notConnectedBanner() {
    Column(
        modifier = Modifier
            .padding(top = largePadding)
            .fillMaxWidth()
            .background(colorResource(id = ColorRes.notConnectedBannerBackground))
    ) {
        Row(modifier = Modifier.padding(textSpacing)) {
            Image(
                painter = painterResource(id = IconResources.notConnectedIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(tinySpacing)
                    .size(bannerIconPadding)
            )
            Text(
                text = stringResource(id = StringIds.notConnectedBannerText),
                modifier = Modifier.padding(start = textSpacing),
                lineHeight = bannerTextSize,
                style = ThemeColors.typography().bodyStyle().copy(color = Color.Black)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dividerHeight)
                .background(colorResource(id = ColorRes.divider))
        )
    }
}

/**
 * intent may be null and is passed unchanged to the view model; the two callbacks let the caller
 * own navigation and the title bar.
 */
@Composable
fun emailScreen(
    payPalEmailViewModel: PayPalEmailViewModel,
    gotoVerificationCodeScreen: () -> Unit,
    setTitle: (String) -> Unit,
    intent: Intent?
) {
    val context = LocalContext.current
    // Keyed on Unit, so the redirect is handled once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        payPalEmailViewModel.handleRedirect(intent)
    }
    // Runs on every composition, before the null check, so the title is set even while state is
    // still null.
    setTitle(stringResource(id = StringIds.payPalEmailTitle))
    // collectAsState recomposes this function on each new emission; a null value means nothing is
    // drawn yet.
    val state = payPalEmailViewModel.state.collectAsState().value
    if (state != null) {
        // The flag is cleared on the same state object before navigating. A later recomposition
        // that still holds this object then does not call gotoVerificationCodeScreen a second
        // time.
        if (state.navigationToVerificationCodeScreen) {
            state.navigationToVerificationCodeScreen = false
            gotoVerificationCodeScreen()
        }
        // Placed before the Column; its visibility follows showProgressBar alone.
        CircularProgressIndicatorWithDialog(
            modifier = Modifier.fillMaxWidth(),
            showProgressBar = state.showProgressBar
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = StringIds.payPalEmailHeader),
                modifier = Modifier.padding(
                    start = contentPadding,
                    top = largePadding,
                    bottom = smallPadding
                ),
                style = ThemeColors.typography().titleStyle().copy(color = AppColors.titleText())
            )
            // The email text and the status icon share this Box, anchored to opposite ends. A long
            // email is cut to one line with an ellipsis.
            Box(
                modifier = Modifier
                    .background(AppColors.emailBoxBackground())
                    .padding(
                        start = contentPadding,
                        top = itemSpacing,
                        end = contentPadding,
                        bottom = itemSpacing
                    )
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // isNullOrEmpty covers both null and "", which makes the !! below hold. An empty
                // email leaves only the icon in the box.
                if (!state.userPaypalEmail.isNullOrEmpty()) {
                    Text(
                        text = state.userPaypalEmail!!,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(end = contentPadding),
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = ThemeColors.typography().bodyStyle()
                    )
                }

                Image(
                    painter = painterResource(
                        id = when {
                            // The order matters: an error wins over a connection. With
                            // errorConnectionWithPayPal and userConnectedWithPayPal both true, the
                            // error icon shows. With both false, the not-connected icon shows.
                            state.errorConnectionWithPayPal -> DrawableRes.errorIcon
                            state.userConnectedWithPayPal -> IconResources.connectedIcon
                            else -> IconResources.notConnectedIcon
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(tinySpacing)
                        .size(bannerIconPadding)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dividerHeight)
                    .background(colorResource(id = ColorRes.divider))
            )

            // At most one banner is shown, depending on the connection state
            if (state.errorConnectionWithPayPal) {
                connectErrorBanner()
            } else if (!state.userConnectedWithPayPal) {
                // If the user is connected and there is no error, neither banner is drawn and the
                // button follows the divider directly.
                notConnectedBanner()
            }

            // The label depends only on userConnectedWithPayPal, not on the error flag. A click
            // always goes to onConnectClicked, whichever label is shown.
            UTButtons.primaryButton(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = largePadding)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(id = if (state.userConnectedWithPayPal) StringIds.connectedButtonText else StringIds.connectButtonText),
                onClick = {
                    payPalEmailViewModel.onConnectClicked()
                }
            )
        }

        // The toast is shown inside a LaunchedEffect, so it runs once when this branch enters
        // composition rather than on each recomposition. hideOverlay is called in the composition
        // itself, not inside the effect.
        if (state.showSuccessToast) {
            LaunchedEffect(Unit) {
                Toast.makeText(
                    context,
                    context.getString(StringIds.successToastText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            payPalEmailViewModel.hideOverlay()
        }
        // Same pattern as the success toast, with dismissGenericError called directly in
        // composition. If both flags are set in one state, both branches run and two toasts are
        // requested.
        if (state.showGenericError) {
            LaunchedEffect(Unit) {
                Toast.makeText(
                    context,
                    context.getString(StringIds.genericErrorText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            payPalEmailViewModel.dismissGenericError()
        }
    }
}
