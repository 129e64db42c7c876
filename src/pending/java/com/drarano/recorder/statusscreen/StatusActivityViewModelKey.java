package com.drarano.recorder.statusscreen;

public abstract class StatusActivityViewModelKey implements ud.c_2 {
  public static String getViewModelKey() {
    // Key is derived from the class name above; the cast expects a String.
    return (String) ud.f_2.e(StatusActivityViewModelName.getViewModelClassName());
  }
}
