/*
 * Screen state for onboarding: the pages to show and one pager position that both the pager and
 * its indicator read.
 */
package com.drarano.recorder.startup.onboarding

import app.ui.base.UiState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
data class OnBoardingUIState(
    val onBoardingPages: ArrayList<OnboardingPage> = arrayListOf(),
    val pagerState: PagerState = PagerState()
) : UiState
