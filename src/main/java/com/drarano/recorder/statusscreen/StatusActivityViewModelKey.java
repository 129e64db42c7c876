package com.drarano.recorder.statusscreen;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StatusActivityViewModelKey implements Factory {
  public static String getViewModelKey() {
    // Key is derived from the class name above.
    return Preconditions.checkNotNullFromProvides(StatusActivityViewModelName.getViewModelClassName());
  }
}
