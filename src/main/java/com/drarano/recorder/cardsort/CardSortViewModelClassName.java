/*
 * Supplies the card-sort view model's fully qualified class name as a fixed string.
 */
package com.drarano.recorder.cardsort;

public abstract class CardSortViewModelClassName {
  public static String getViewModelClassName() {
    return "com.drarano.recorder.cardsort.CardSortActivityViewModel";
  }
}
