package com.drarano.recorder.cardsort;

import ud.c_2;
import ud.f_2;

public abstract class CardSortViewModelResolver implements c_2 {
  public static String resolveViewModelName() {
    // The result is cast to String, so any other type throws ClassCastException.
    return (String) f_2.e( CardSortViewModelClassName.getViewModelClassName());
  }
}
