/*
 * Component method that Hilt_PXCardSortActivity calls to inject a PXCardSortActivity.
 */
package com.drarano.recorder.px.cardsort;

public interface PXCardSortActivityInjector {
  void injectCardSortActivity(PXCardSortActivity activity);
}
