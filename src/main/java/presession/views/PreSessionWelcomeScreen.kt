/*
 * Renders the pre-session welcome screen: a scrollable body that shows a title and three checklist
 * items once the view model's state allows it, plus a full-width button in the bottom bar.
 * Clicking the button only calls showWelcomeTip on the view model. A separate effect collects
 * welcomeTipState and navigates to the mic check route each time it emits true. Navigation
 * therefore depends on the view model pushing that value, never on the click handler directly.
 */
package presession.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.graphql.IconResources
import app.graphql.StringIds
import app.navigation.Route.MicCheckRoute
import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionWelcomeScreenViewModel
import com.drarano.ui_toolkit.UTButtons
import theme.ThemeColors
import theme.appTypography
import com.drarano.ui_toolkit.UTPreSessionCheckListItem
import theme.ContentSizes.screenEdgePadding
import theme.ContentSizes.screenTopPadding

/**
 * Used as the top padding of every checklist item rather than of the title, so it sets both the
 * title-to-first-item gap and the gap between items.
 */
private val TitleSpacing = 24.dp
private val ContentSpacing = 16.dp
private val FooterSpacing = 8.dp

@Composable
fun PreSessionWelcomeScreen(
    model: PreSessionWelcomeScreenViewModel = getViewModel<PreSessionWelcomeScreenViewModel>(),
    navController: NavController
) {
    // Placed ahead of the Scaffold so the navigation collector is active for as long as this
    // screen is in composition, whatever the state shows.
    HandleSingleEvents(model, navController)
    Scaffold(
        modifier = Modifier.Companion
            .fillMaxSize()
            .padding(
                start = screenEdgePadding,
                top = screenTopPadding,
                end = screenEdgePadding,
                bottom = screenEdgePadding
            ),
        bottomBar = {
            UTButtons.primaryButton(
                modifier = Modifier.Companion.fillMaxWidth(),
                text = stringResource(StringIds.welcomeActionButton),
                onClick = { model.showWelcomeTip() }
            )
        },
        content = { paddingValues ->
            val uiState by model.state.collectAsState()
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
            ) {
                // The state may be null, so a null state or a false flag leaves the body empty
                // while the bottom button stays visible and clickable.
                if (uiState?.showWelcomeContent == true) {
                    WelcomeScreenContent()
                }
            }
        }
    )
}

@Composable
private fun HandleSingleEvents(
    model: PreSessionWelcomeScreenViewModel,
    navController: NavController
) {
    // Keyed on Unit, so the collector starts once when the screen enters composition, survives
    // recomposition, and is cancelled when the screen leaves; emissions of false are ignored.
    LaunchedEffect(Unit) {
        model.welcomeTipState.collect { showWelcomeTip ->
            if (showWelcomeTip) {
                navController.navigate(MicCheckRoute.route)
            }
        }
    }
}

@Composable
private fun WelcomeScreenContent() {
    // Stacks content from the top and aligns it to the start edge, with ContentSpacing above the
    // title and FooterSpacing below the last item inside the scrolling Box.
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(top = ContentSpacing, bottom = FooterSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        Text(
            text = stringResource(StringIds.welcomeTitle),
            style = appTypography.title.copy(
                color = ThemeColors.textPrimary
            )
        )
        UTPreSessionCheckListItem(
            modifier = Modifier.Companion.padding(
                top = TitleSpacing,
            ),
            drawableRes = IconResources.checklistFirstIcon,
            text = stringResource(StringIds.welcomeChecklistFirst)
        )
        UTPreSessionCheckListItem(
            modifier = Modifier.Companion.padding(
                top = TitleSpacing,
            ),
            drawableRes = IconResources.checklistSecondIcon,
            text = stringResource(StringIds.welcomeChecklistSecond)
        )
        UTPreSessionCheckListItem(
            modifier = Modifier.Companion.padding(
                top = TitleSpacing
            ),
            drawableRes = IconResources.checklistThirdIcon,
            text = stringResource(StringIds.welcomeChecklistThird)
        )
    }
}
