/*
 * Builds the login screen in Compose: a short top row holding an icon, then a column with the
 * login navigation graph followed by a banner and disclaimer footer. A long press on the icon asks
 * the view model to show the debug menu. HandleUiState collects the view model's state and
 * composes the debug menu while its flag is true, and dismissing the menu calls hideDebugMenu.
 * onCreate places both composables inside AppTheme.
 */
package com.drarano.recorder.startup.login

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.drarano.recorder.startup.debug_menu.DebugMenuComposable
import com.drarano.ui_toolkit.ColorRes
import com.drarano.ui_toolkit.DrawableRes
import com.drarano.ui_toolkit.HtmlText
import com.drarano.ui_toolkit.UTBanner
import java.util.Calendar
import app.login.navigation.LoginNavGraph
import app.graphql.DimenIds
import app.graphql.IconResources
import app.graphql.StringIds

import theme.AppColors
import theme.AppTheme
import theme.bannerBottom
import theme.bannerTop

class LoginActivity : Hilt_LoginActivity() {

    /**
     * Shared by the icon's long press, which writes the debug-menu flag, and HandleUiState, which
     * reads it.
     */
    val viewModel by viewModels<LoginViewModel>()

    /**
     * Spacing constants reused as paddings across this screen's composables.
     */
    private val smallSpacing = 8.dp
    private val mediumSpacing = 16.dp
    private val largeSpacing = 24.dp
    private val extraLargeSpacing = 40.dp

    @Composable
    private fun BottomItems() {
        // Bottom arrangement stacks the banner and disclaimer at the lower edge of whatever height
        // this column gets below the navigation graph.
        Column(
            modifier = Modifier
                .padding(start = largeSpacing, end = largeSpacing)
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Bottom,
        ) {
            IntelliZoomBanner()
            DisclaimerView()
        }
    }

    @Composable
    private fun HandleUiState() {
        // Collecting as state recomposes this function on each emission, and the collected value
        // may be null.
        val state = viewModel.state.collectAsState().value

        // Comparing to true treats a null state the same as a hidden menu.
        if (state?.showDebugMenu == true) {
            // The dismiss callback clears the flag in the view model, so the next emission stops
            // composing the menu.
            DebugMenuComposable(visible = mutableStateOf(state.showDebugMenu)) { viewModel.hideDebugMenu() }
        }
    }

    @Composable
    fun DisclaimerView() {
        // Text, color and size come from the Activity's resource getters rather than the Compose
        // resource functions used further down.
        HtmlText(
            modifier = Modifier.padding(bottom = smallSpacing),
            text = getString(StringIds.disclaimer),
            color = getColor(ColorRes.text),
            textSize = getResources().getDimension(DimenIds.disclaimerTextSize)
        )

        val copyright =
            String.format(stringResource(id = StringIds.copyright), Calendar.getInstance()[Calendar.YEAR])
        Text(
            text = copyright,
            modifier = Modifier
                .padding(bottom = mediumSpacing)
                .fillMaxWidth(),
            color = colorResource(id = ColorRes.text),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }

    @Composable
    fun IntelliZoomBanner() {
        // Padding comes from the theme's banner values and the background from AppColors, so the
        // banner follows the app theme.
        UTBanner(
            modifier = Modifier.padding(
                top = bannerTop,
                bottom = bannerBottom
            ),
            text = getString(StringIds.intelliZoomText),
            iconRes = DrawableRes.intelliZoomIcon,
            bannerColor = AppColors.bannerBackground()
        )
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun LoginContainer() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(colorResource(id = ColorRes.background)),
        ) {
            // Weights are relative: this row's 0.12 against the lower column's 9/40 = 0.225 gives
            // the row about 0.12/0.345 ≈ 35% of the leftover height and the column about 65%.
            Row(
                modifier = Modifier
                    // occupy/weight portion of the total vertical space
                    .weight(0.12f)
                    .padding(start = largeSpacing, end = largeSpacing, bottom = extraLargeSpacing),
            ) {
                // onClick is empty, so a plain tap does nothing and only a long press has an
                // effect.
                Image(painter = painterResource(id = IconResources.debugMenuIcon),
                    contentDescription = stringResource(id = StringIds.debugMenuDescription),
                    modifier = Modifier
                        // a long press asks for the debug menu
                        .combinedClickable(
                            enabled = true,
                            onLongClick = { viewModel.showDebugMenu() },
                            onClick = {})
                        .align(Alignment.CenterVertically)
                        .focusable(false)
                )
            }
            Column(
                modifier = Modifier
                    .weight(9f / 40.0f)
                    .fillMaxWidth()
                    .fillMaxHeight(),
            ) {
                // The navigation graph comes first, so the footer from BottomItems follows it in
                // the column.
                LoginNavGraph()
                BottomItems()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // HandleUiState follows LoginContainer inside AppTheme, so the debug menu composes under
        // the same theme as the screen.
        setContent {
            AppTheme {
                LoginContainer()
                HandleUiState()
            }
        }
    }
}
