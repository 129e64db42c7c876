package com.drarano.recorder.test_preview;

public abstract class TestPreviewViewModelKey implements ud.c_2 {
  public static String getViewModelKey() {
    // Key is derived from the class name above; the cast expects a String.
    return (String) ud.f_2.e(TestPreviewViewModelName.getViewModelClassName());
  }
}
