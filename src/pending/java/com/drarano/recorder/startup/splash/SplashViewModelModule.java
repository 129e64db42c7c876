package com.drarano.recorder.startup.splash;

public abstract class SplashViewModelModule implements ud.c_2 {
    /**
     * Derived from SplashViewModelName, so changing that string changes this key.
     */
    public static String getViewModelKey() {
        return (String) ud.f_2.e(SplashViewModelName.getViewModelClassName());
    }
}
