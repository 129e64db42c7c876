/*
 * Supplies the CompletedTestDetailsViewModel class name as a key and passes it through
 * checkNotNullFromProvides, which throws on null.
 */
package com.drarano.recorder.rewards;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CompletedTestDetailsViewModelModule implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(CompletedTestDetailsViewModelName.getViewModelClassName());
    }
}
