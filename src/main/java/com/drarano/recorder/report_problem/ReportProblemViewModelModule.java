/*
 * Supplies the ReportProblemViewModel class name as a key and passes it through
 * checkNotNullFromProvides, which throws on null.
 */
package com.drarano.recorder.report_problem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReportProblemViewModelModule implements Factory {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ReportProblemViewModelName.getViewModelClassName());
    }
}
