package com.drarano.recorder.cardsort;

/**
 * inject() casts the component returned by generatedComponent() to this interface.
 */
public interface CardSortActivityInjector {
  void injectActivity(CardSortActivity cardSortActivity);
}
