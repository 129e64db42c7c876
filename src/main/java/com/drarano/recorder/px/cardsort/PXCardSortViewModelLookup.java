package com.drarano.recorder.px.cardsort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PXCardSortViewModelLookup implements Factory {

  /**
   * Passes the view model class name through Preconditions.checkNotNullFromProvides and returns that result.
   */
  public static String getViewModel() {
    return Preconditions.checkNotNullFromProvides(PXCardSortViewModelName.getViewModelClassName());
  }

}
