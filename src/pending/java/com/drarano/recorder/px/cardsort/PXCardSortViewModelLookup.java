package com.drarano.recorder.px.cardsort;

import ud.f_2;

public abstract class PXCardSortViewModelLookup implements ud.c_2 {

  /**
   * Passes the view model class name through f_2.e and returns that result.
   */
  public static String getViewModel() {
    return f_2.e(PXCardSortViewModelName.getViewModelClassName());
  }

}
