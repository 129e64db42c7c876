/*
 * Shows the onboarding carousel and hands off to the splash screen once onboarding is completed.
 * The screen draws the view model's state, with a pager and an indicator that share one
 * PagerState. Each button tap scrolls one page on and asks the view model to complete onboarding,
 * which it does only on the last page. A collector, started once per composition, waits for the
 * view model's events and on each one opens SplashActivity and finishes this activity.
 */
package com.drarano.recorder.startup.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.drarano.recorder.startup.splash.SplashActivity
import com.drarano.ui_toolkit.UTButtons
import kotlinx.coroutines.launch
import theme.AppColors
import theme.ContentSizes

class OnboardingActivity : Hilt_OnboardingActivity() {

    companion object {
        /**
         * Builds an explicit intent for callers that need to open onboarding; it sets no extras or
         * flags.
         */
        fun createIntent(context: Context) = Intent(context, OnboardingActivity::class.java)
    }

    /**
     * Obtained lazily from the activity's ViewModelStore, so the same instance survives
     * configuration changes.
     */
    private val viewModel by viewModels<OnboardingViewModel>()

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    private fun OnboardingScreen() {
        val uiState by viewModel.state.collectAsState()
        // While the state is null, nothing is drawn.
        uiState?.let { state ->
            val uiScope = rememberCoroutineScope()
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(ContentSizes.screenPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HorizontalPager(
                    count = state.onBoardingPages.size,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = ContentSizes.pagerTopPadding())
                        .weight(1f, false),
                    state = state.pagerState
                ) { pos ->
                    OnBoardingPageView.showOnBoardingPage(state.onBoardingPages[pos])
                }

                HorizontalPagerIndicator(
                    pagerState = state.pagerState,
                    modifier = Modifier
                        .padding(
                            top = ContentSizes.indicatorTopPadding(),
                            bottom = ContentSizes.indicatorBottomPadding()
                        ),
                    activeColor = AppColors.indicatorActive(),
                    inactiveColor = AppColors.indicatorInactive(),
                )

                // The label follows the current page, so the third page shows a different string
                // id from the first two.
                UTButtons.primaryButton(
                    Modifier.fillMaxWidth(),
                    text = stringResource(id = state.onBoardingPages[state.pagerState.currentPage].buttonTextRes),
                    onClick = {
                        uiScope.launch {
                            // The scroll runs in a launched coroutine, while completeOnboarding is
                            // called at once and decides from the page current at that moment; on
                            // page 2 of 3 it ends onboarding.
                            state.pagerState.animateScrollToPage(state.pagerState.currentPage + 1)
                        }
                        viewModel.completeOnboarding()
                    }
                )
            }
        }
    }

    @Composable
    private fun HandleSingleEvents() {
        val ctx = LocalContext.current
        LaunchedEffect(Unit) {
            // The event flow keeps no replay, so an event emitted while this collector is not
            // active is lost.
            viewModel.events.collect {
                ctx.startActivity(Intent(ctx, SplashActivity::class.java))
                // Finishing this activity means that pressing back in the splash screen does not
                // return to onboarding.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            OnboardingScreen()
            HandleSingleEvents()
        }
    }
}
