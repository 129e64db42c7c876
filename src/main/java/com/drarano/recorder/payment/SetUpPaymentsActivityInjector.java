/*
 * Cast target that Hilt_SetUpPaymentsActivity uses to inject SetUpPaymentsActivity.
 */
package com.drarano.recorder.payment;

// Expose injector interface
public interface SetUpPaymentsActivityInjector {

    void inject(SetUpPaymentsActivity activity);
}
