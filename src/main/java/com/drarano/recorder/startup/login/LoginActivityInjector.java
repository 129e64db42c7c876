package com.drarano.recorder.startup.login;

/**
 * Hilt_LoginActivity casts the result of generatedComponent() to this type.
 */
public abstract interface LoginActivityInjector  {
    public abstract void inject(LoginActivity activity);
}
