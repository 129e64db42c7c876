package com.drarano.recorder.rewards;

/**
 * Hilt_CompletedTestDetailsActivity casts the result of generatedComponent() to this type.
 */
public abstract interface CompletedTestDetailsInjector  {
    public abstract void inject(CompletedTestDetailsActivity activity);
}
