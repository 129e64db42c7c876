/*
 * Returns the fully qualified OnboardingViewModel class name that OnboardingViewModelModule
 * returns as its key.
 */
package com.drarano.recorder.startup.onboarding;

public abstract class OnboardingViewModelName {

    public static String getViewModelClassName() {
        return "com.drarano.recorder.startup.onboarding.OnboardingViewModel";
    }
}
