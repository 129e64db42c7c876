/*
 * Returns a fixed, fully qualified view model class name as a string.
 */
package com.drarano.recorder.px.cardsort;

public abstract class PXCardSortViewModelName {

  public static String getViewModelClassName() {
    return "com.drarano.recorder.px.cardsort.PXCardSortActivityViewModel";

  }
}
