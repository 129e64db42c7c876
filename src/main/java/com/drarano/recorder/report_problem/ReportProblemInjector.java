package com.drarano.recorder.report_problem;

/**
 * Hilt_ReportProblemActivity casts the result of generatedComponent() to this type.
 */
public abstract interface ReportProblemInjector  {
    public abstract void inject(ReportProblemActivity activity);
}
