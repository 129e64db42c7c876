/*
 * Shows a scrollable welcome illustration and message, with a bottom bar whose content depends on
 * the view model's study details. Until studyDetails holds a non-null value the bottom bar stays
 * empty; after that it shows the continue button, with a banner above it for test previews.
 * Pressing continue only calls model.onContinueClicked, so moving to the next screen is handled by
 * the view model.
 */
package recorder.welcome

import androidx.compose.foundation.Image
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.drarano.recorder.common.utils.extensions.getViewModel
import com.drarano.recorder.execute_study.presession.viewmodels.PreSessionActivityViewModel
import com.drarano.ui_toolkit.R as ToolkitR
import com.drarano.ui_toolkit.UTBanner
import com.drarano.ui_toolkit.UTButtons

import resources.R

import theme.AppColors
import theme.ContentSizes
import theme.AppTypography

/**
 * The model comes from getViewModel unless a caller passes one in.
 */
@Composable
fun SurveyWelcomeScreen(
  model: PreSessionActivityViewModel = getViewModel()
) {
  // The screen gets screenTopPadding at the top and screenPadding on the other three sides.
  Scaffold(modifier = Modifier.fillMaxSize()
    .padding( start = ContentSizes.screenPadding(),
      top = ContentSizes.screenTopPadding(),
      end = ContentSizes.screenPadding(),
      bottom = ContentSizes.screenPadding()
    ),
    bottomBar = {
      Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
      ) {

        // collectAsState recomposes the bottom bar whenever studyDetails emits; a null value
        // leaves the bar empty.
        val tester = model.studyDetails().collectAsState().value
        tester?.let {

          // Shown only for test previews, above the button and separated from it by itemSpacing.
          if (it.isTestPreview)
            UTBanner(
              modifier = Modifier.fillMaxWidth()
                .padding(bottom = ContentSizes.itemSpacing()),
              text = stringResource(R.string.test_preview_banner),
              iconRes = ToolkitR.drawable.ic_info,
              bannerColor = AppColors.highlight()
            )

          UTButtons.primaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.welcome_continue),
            onClick = { model.onContinueClicked() }
          )

        }
      }
    }
  ) { paddingValues ->
    Box(modifier = Modifier.fillMaxSize()
      .padding(paddingValues)
      .verticalScroll(rememberScrollState())
    ) {
      // The Scaffold's padding keeps the scrolling content out from under the bottom bar.
      WelcomeScreenContent()
    }
  }
}

@Composable
private fun WelcomeScreenContent() {
  // Centres its children horizontally and stacks them from the top.
  Column(
    modifier = Modifier.fillMaxWidth()
      .padding( top = ContentSizes.screenPadding(),
        bottom = ContentSizes.screenPadding()
      ),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top
  ) {

    // contentDescription is null, so accessibility services skip the illustration.
    Image(
      painter = painterResource(R.drawable.welcome_illustration),
      contentDescription = null,
      modifier = Modifier.padding(top = ContentSizes.itemSpacing(), bottom = ContentSizes.itemSpacing())
    )

    // Copies the body style and overrides only its colour with textPrimary.
    Text(
      text = stringResource(R.string.welcome_message),
      style = AppTypography.current().body().copy(color = AppColors.textPrimary())
    )

  }
}
