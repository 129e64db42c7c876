package com.drarano.recorder.cardsort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CardSortViewModelResolver implements Factory {
  public static String resolveViewModelName() {
    // The result is cast to String, so any other type throws ClassCastException.
    return (String) Preconditions.checkNotNullFromProvides( CardSortViewModelClassName.getViewModelClassName());
  }
}
