/*
 * Supplies the LoginViewModel class name as a key and passes it through checkNotNullFromProvides,
 * which throws on null.
 */
package com.drarano.recorder.startup.login;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoginViewModelModule implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(LoginViewModelName.getViewModelClassName());
    }
}
