/*
 * Supplies the onboarding state and decides when onboarding ends. Its init fills the state with
 * three fixed pages, each holding headline, body, icon and button text ids. The activity calls
 * completeOnboarding on every button tap. Once the pager is on the last page, the call records the
 * dismissal in encrypted preferences and emits a one-shot event, which the activity turns into
 * navigation.
 */
package com.drarano.recorder.startup.onboarding

import androidx.lifecycle.viewModelScope
import app.graphql.IconResources
import app.graphql.StringIds
import app.ui.base.ScopedViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.drarano.recorder.data.EncryptedPreferencesWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewModel(private val encryptedSharedPreferencesWrapper: EncryptedPreferencesWrapper) :
    ScopedViewModel<OnBoardingUIState>(OnBoardingUIState()) {

    /**
     * The flow has no replay or buffer, so emit suspends until active collectors receive the
     * value, and the value is dropped when there are none.
     */
    private val mutableEvents = MutableSharedFlow<Boolean>()
    val events = mutableEvents.asSharedFlow()

    init {
        mutableState.update { state ->
            state?.copy(
                onBoardingPages = arrayListOf(
                    OnboardingPage(
                        headline = StringIds.onboardingHeadline1,
                        body = StringIds.onboardingBody1,
                        icon = IconResources.onboardingIcon1,
                        buttonTextRes = StringIds.onboardingNextButton
                    ),
                    OnboardingPage(
                        headline = StringIds.onboardingHeadline2,
                        body = StringIds.onboardingBody2,
                        icon = IconResources.onboardingIcon2,
                        buttonTextRes = StringIds.onboardingNextButton
                    ),
                    OnboardingPage(
                        headline = StringIds.onboardingHeadline3,
                        body = StringIds.onboardingBody3,
                        icon = IconResources.onboardingIcon3,
                        buttonTextRes = StringIds.onboardingFinishButton
                    )
                )
            )
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    fun completeOnboarding() {
        // A null state makes the call do nothing; with three pages the check is currentPage >= 2,
        // so taps on pages 0 and 1 have no effect.
        state.value?.run {
            // Onboarding only ends once the last page is showing
            if (pagerState.currentPage >= onBoardingPages.size - 1) {
                encryptedSharedPreferencesWrapper.dismissOnboardingCarousel()
                viewModelScope.launch {
                    mutableEvents.emit(true)
                }
            }
        }
    }
}
