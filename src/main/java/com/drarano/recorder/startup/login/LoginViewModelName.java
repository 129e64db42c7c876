/*
 * Returns the fully qualified LoginViewModel class name that LoginViewModelModule returns as its
 * key.
 */
package com.drarano.recorder.startup.login;

public abstract class LoginViewModelName {

    public static String getViewModelClassName() {
        return "com.drarano.recorder.startup.login.LoginViewModel";
    }
}
