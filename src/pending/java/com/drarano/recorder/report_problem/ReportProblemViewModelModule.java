package com.drarano.recorder.report_problem;

public abstract class ReportProblemViewModelModule implements ud.c_2 {
    /**
     * Derived from ReportProblemViewModelName, so changing that string changes this key.
     */
    public static String getViewModelKey() {
        return (String) ud.f_2.e(ReportProblemViewModelName.getViewModelClassName());
    }
}
