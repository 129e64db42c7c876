package com.drarano.recorder.startup.splash;

/**
 * Hilt_SplashActivity casts the result of generatedComponent() to this type.
 */
public abstract interface SplashActivityInjector  {
    public abstract void inject(SplashActivity activity);
}
