/*
 * Supplies the fully qualified StatusActivityViewModel class name, which is used as its ViewModel
 * key.
 */
package com.drarano.recorder.statusscreen;

public abstract class StatusActivityViewModelName {
  public static String getViewModelClassName() {
    return "com.drarano.recorder.statusscreen.StatusActivityViewModel";
  }
}
