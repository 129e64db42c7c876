/*
 * Decorator around an activity window's original Window.Callback: every callback is forwarded
 * unchanged, except that touch events are forwarded and then recorded in the Database tracker.
 * AutomaticTouchInterceptManager creates it with the window's previous callback, and later reads
 * that callback back through getWrappedCallback, puts it on the window and calls detach. After
 * detach, only dispatchTouchEvent checks for null; every other method dereferences wrappedCallback
 * directly, so they require the wrapper to still be attached.
 */
package app.touch;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import tracking.Database;
import logging.Logger;

public class TouchInterceptWindowCallback implements Window.Callback {
  /**
   * Set to null by detach, which stops recording.
   */
  private Database touchTracker;
  /**
   * Not cleared by detach, so touch-dispatch errors can still be logged afterwards.
   */
  private Logger logger;

  /**
   * The callback that was on the window before wrapping; this is what the manager restores.
   */
  private Window.Callback wrappedCallback;

  /**
   * Package-private, so only code in app.touch can create a wrapper.
   */
  TouchInterceptWindowCallback(Database touchTracker, Window.Callback wrappedCallback, Logger logger) {
    this.touchTracker = touchTracker;
    this.wrappedCallback = wrappedCallback;
    this.logger = logger;
  }

  /**
   * After this call, touches are neither forwarded nor recorded, yet dispatchTouchEvent still
   * returns true.
   */
  public void detach() {
    this.touchTracker = null;
    this.wrappedCallback = null;
  }

  /**
   * Must be read before detach, which sets this to null.
   */
  Window.Callback getWrappedCallback() {
    return this.wrappedCallback;
  }

  /**
   * Generic motion events, such as hover and scroll, pass through unrecorded; only
   * dispatchTouchEvent records.
   */
  public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
    return this.wrappedCallback.dispatchGenericMotionEvent(motionEvent);
  }

  public boolean dispatchKeyEvent(KeyEvent keyEvent) {
    return this.wrappedCallback.dispatchKeyEvent(keyEvent);
  }

  public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
    return this.wrappedCallback.dispatchKeyShortcutEvent(keyEvent);
  }

  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    return this.wrappedCallback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
  }

  // Forwards the touch to the wrapped callback, then records it; the event is always reported as consumed.
  public boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // An exception from the wrapped dispatch is logged rather than propagated, so the touch is
    // still recorded.
    try {
      if (this.wrappedCallback != null) {
        this.wrappedCallback.dispatchTouchEvent(motionEvent);
      }
    } catch (Exception e) {
      this.logger.error("UZAutomaticTouchInterceptWindowCallback", "L04E005", "Error dispatching touch event: " + e.toString());
    }
    // Recording happens after the views have handled the event.
    if (this.touchTracker != null) {
      this.touchTracker.recordTouchEvent(motionEvent);
    }
    return true;
  }

  /**
   * Trackball events are also forwarded without being recorded.
   */
  public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
    return this.wrappedCallback.dispatchTrackballEvent(motionEvent);
  }

  public void onActionModeFinished(ActionMode actionMode) {
    this.wrappedCallback.onActionModeFinished(actionMode);
  }

  public void onActionModeStarted(ActionMode actionMode) {
    this.wrappedCallback.onActionModeStarted(actionMode);
  }

  public void onAttachedToWindow() {
    this.wrappedCallback.onAttachedToWindow();
  }

  public void onContentChanged() {
    this.wrappedCallback.onContentChanged();
  }

  public boolean onCreatePanelMenu(int i, Menu menu) {
    return this.wrappedCallback.onCreatePanelMenu(i, menu);
  }

  public View onCreatePanelView(int i) {
    return this.wrappedCallback.onCreatePanelView(i);
  }

  public void onDetachedFromWindow() {
    this.wrappedCallback.onDetachedFromWindow();
  }

  public boolean onMenuItemSelected(int i, MenuItem menuItem) {
    return this.wrappedCallback.onMenuItemSelected(i, menuItem);
  }

  public boolean onMenuOpened(int i, Menu menu) {
    return this.wrappedCallback.onMenuOpened(i, menu);
  }

  public void onPanelClosed(int i, Menu menu) {
    this.wrappedCallback.onPanelClosed(i, menu);
  }

  public boolean onPreparePanel(int i, View view, Menu menu) {
    return this.wrappedCallback.onPreparePanel(i, view, menu);
  }

  public boolean onSearchRequested() {
    return this.wrappedCallback.onSearchRequested();
  }

  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
    return this.wrappedCallback.onWindowStartingActionMode(callback);
  }

  public boolean onSearchRequested(SearchEvent event) {
    return this.wrappedCallback.onSearchRequested(event);
  }

  /**
   * The int is the action-mode type, passed through unchanged.
   */
  public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
    return this.wrappedCallback.onWindowStartingActionMode(callback, i);
  }

  public void onWindowAttributesChanged(WindowManager.LayoutParams attributes) {
    this.wrappedCallback.onWindowAttributesChanged(attributes);
  }

  public void onWindowFocusChanged(boolean hasFocus) {
    this.wrappedCallback.onWindowFocusChanged(hasFocus);
  }
}
