package com.drarano.recorder.test_preview;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TestPreviewViewModelKey implements Factory {
  public static String getViewModelKey() {
    // Key is derived from the class name above.
    return Preconditions.checkNotNullFromProvides(TestPreviewViewModelName.getViewModelClassName());
  }
}
