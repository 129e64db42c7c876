package com.drarano.recorder.rewards;

public abstract class CompletedTestDetailsViewModelModule implements ud.c_2 {
    /**
     * Derived from CompletedTestDetailsViewModelName, so changing that string changes this key.
     */
    public static String getViewModelKey() {
        return (String) ud.f_2.e(CompletedTestDetailsViewModelName.getViewModelClassName());
    }
}
