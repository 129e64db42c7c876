/*
 * Supplies the SplashActivityViewModel class name as a key and passes it through
 * checkNotNullFromProvides, which throws on null.
 */
package com.drarano.recorder.startup.splash;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SplashViewModelModule implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(SplashViewModelName.getViewModelClassName());
    }
}
