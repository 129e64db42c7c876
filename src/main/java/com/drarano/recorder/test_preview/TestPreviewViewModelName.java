/*
 * Returns the fully qualified TestPreviewViewModel class name, which TestPreviewViewModelKey
 * returns as its key.
 */
package com.drarano.recorder.test_preview;

public abstract class TestPreviewViewModelName {
  public static String getViewModelClassName() {
    return "com.drarano.recorder.test_preview.TestPreviewViewModel";
  }
}
