/*
 * Supplies the OnboardingViewModel class name as a key and passes it through
 * checkNotNullFromProvides, which throws on null.
 */
package com.drarano.recorder.startup.onboarding;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class OnboardingViewModelModule implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(OnboardingViewModelName.getViewModelClassName());
    }
}
