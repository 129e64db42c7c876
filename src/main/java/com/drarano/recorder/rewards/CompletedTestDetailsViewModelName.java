/*
 * Returns the fully qualified CompletedTestDetailsViewModel class name that
 * CompletedTestDetailsViewModelModule returns as its key.
 */
package com.drarano.recorder.rewards;

public abstract class CompletedTestDetailsViewModelName {

    public static String getViewModelClassName() {
        return "com.drarano.recorder.rewards.CompletedTestDetailsViewModel";
    }
}
