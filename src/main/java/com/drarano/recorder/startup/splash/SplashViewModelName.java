/*
 * Returns the fully qualified SplashActivityViewModel class name that SplashViewModelModule
 * returns as its key.
 */
package com.drarano.recorder.startup.splash;

public abstract class SplashViewModelName {

    public static String getViewModelClassName() {
        return "com.drarano.recorder.startup.splash.SplashActivityViewModel";
    }
}
