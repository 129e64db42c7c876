package com.drarano.recorder.cardsort;

/**
 * inject() casts the component returned by m0() to this interface.
 */
public interface CardSortActivityInjector {
  void injectActivity(CardSortActivity cardSortActivity);
}
