package com.drarano.recorder.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SetUpPaymentsViewModelResolver implements Factory {
  public static String getViewModelClass() {
    // Passes that name through Preconditions.checkNotNullFromProvides. The cast throws ClassCastException if a non-String comes
    // back.
    return (String) Preconditions.checkNotNullFromProvides(SetUpPaymentsViewModelNames.viewModelClassName());
  }
}
