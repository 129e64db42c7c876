package com.drarano.recorder.startup.onboarding;

/**
 * Hilt_OnboardingActivity casts the result of generatedComponent() to this type.
 */
public abstract interface OnboardingActivityInjector  {
    public abstract void inject(OnboardingActivity activity);
}
