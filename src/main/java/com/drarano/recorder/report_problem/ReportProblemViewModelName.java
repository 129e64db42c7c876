/*
 * Returns the fully qualified ReportProblemViewModel class name that ReportProblemViewModelModule
 * returns as its key.
 */
package com.drarano.recorder.report_problem;

public abstract class ReportProblemViewModelName {

    public static String getViewModelClassName() {
        return "com.drarano.recorder.report_problem.ReportProblemViewModel";
    }
}
