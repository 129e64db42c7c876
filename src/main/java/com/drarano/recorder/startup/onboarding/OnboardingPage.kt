package com.drarano.recorder.startup.onboarding

/**
 * One page of the onboarding carousel: resource ids of its headline, body, illustration and button text.
 */
data class OnboardingPage(
    val headline: Int,
    val body: Int,
    val icon: Int,
    val buttonTextRes: Int
)
