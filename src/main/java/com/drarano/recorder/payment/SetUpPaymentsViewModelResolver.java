/*
 * Returns the payments view model class name, and Dagger's provides-style null check throws if
 * that name is ever null.
 */
package com.drarano.recorder.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SetUpPaymentsViewModelResolver implements Factory {
  public static String getViewModelClass() {
    // Passes that name through Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(SetUpPaymentsViewModelNames.viewModelClassName());
  }
}
