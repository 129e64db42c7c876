/*
 * Type the generated component is cast to, letting Hilt_PreSessionActivity inject
 * PreSessionActivity.
 */
package com.drarano.recorder.execute_study.presession;

// Expose injector interface
public interface PreSessionActivityInjector {

    void inject(PreSessionActivity activity);
}
