package com.drarano.recorder.startup.onboarding;

public abstract class OnboardingViewModelModule implements ud.c_2 {
    /**
     * Derived from OnboardingViewModelName, so changing that string changes this key.
     */
    public static String getViewModelKey() {
        return (String) ud.f_2.e(OnboardingViewModelName.getViewModelClassName());
    }
}
