package com.drarano.recorder.payment;

import ud.f_2;

public abstract class SetUpPaymentsViewModelResolver implements ud.c_2 {
  public static String getViewModelClass() {
    // Passes that name through f_2.e. The cast throws ClassCastException if a non-String comes
    // back.
    return (String) f_2.e(SetUpPaymentsViewModelNames.viewModelClassName());
  }
}
