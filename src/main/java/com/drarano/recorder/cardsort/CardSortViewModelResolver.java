/*
 * Returns the card-sort view model class name after passing it through Dagger's not-null check for
 * provided values.
 */
package com.drarano.recorder.cardsort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CardSortViewModelResolver implements Factory {
  public static String resolveViewModelName() {
    return Preconditions.checkNotNullFromProvides(CardSortViewModelClassName.getViewModelClassName());
  }
}
