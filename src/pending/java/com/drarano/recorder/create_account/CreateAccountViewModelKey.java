package com.drarano.recorder.create_account;

import ud.f_2;

public abstract class CreateAccountViewModelKey implements ud.c_2 {

  /**
   * The key is derived from the class name in CreateAccountViewModelName.
   */
  public static String getViewModelKey() {
    return (String)
        f_2.e(
            CreateAccountViewModelName.getViewModelClassName()
        );
  }
}
