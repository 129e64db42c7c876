/*
 * Wraps an Android View as an AxeView, recording once at construction whether it has click
 * listeners. The one-argument constructor uses AxeNodeAdapter.forView, the two-argument one
 * forLeafView.
 */
package ui.view;

import axe.AxeView;

import android.view.View;

import scan.overlay.AxeNodeAdapter;

public class ClickableView extends AxeView {
  /**
   * Marked transient, so it is left out of Java serialization.
   */
  public final transient View view;
  public final boolean hasClickListeners;

  public ClickableView(View view) {
    super(AxeNodeAdapter.forView(view));
    this.view = view;
    this.hasClickListeners = view.hasOnClickListeners();
  }

  // nestedFocus is not read; this constructor always uses the leaf adapter.
  public ClickableView(View view, boolean nestedFocus) {
    super(AxeNodeAdapter.forLeafView(view));
    this.view = view;
    this.hasClickListeners = view.hasOnClickListeners();
  }

  @Override
  public ClickableView copy() {
    return this;
  }
}
