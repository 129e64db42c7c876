package com.drarano.recorder.startup.login;

public abstract class LoginViewModelModule implements ud.c_2 {
    /**
     * Derived from LoginViewModelName, so changing that string changes this key.
     */
    public static String getViewModelKey() {
        return (String) ud.f_2.e(LoginViewModelName.getViewModelClassName());
    }
}
