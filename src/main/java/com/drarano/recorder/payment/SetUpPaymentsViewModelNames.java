/*
 * Supplies the payments setup view model's class name as a string.
 */
package com.drarano.recorder.payment;

public abstract class SetUpPaymentsViewModelNames {
  public static String viewModelClassName() {
    return "com.drarano.recorder.payment.SetUpPaymentsActivityViewModel";
  }
}
