/*
 * Wraps the window callback of each tracked activity in a TouchInterceptWindowCallback so that
 * touches are recorded in the injected Database, and restores the original callback on untrack or
 * disable. Activities are held as weak keys, so one that is no longer referenced elsewhere drops
 * out of the map. The enabled flag decides whether trackActivity wraps at once, and enable and
 * disable apply the change to every activity tracked so far. trackFirstActivity wraps one activity
 * regardless of the flag.
 */
package app.touch;

import android.app.Activity;
import android.view.Window;

import com.zalviria.sdk.presentation.ZalviriaActivity;

import java.util.Set;
import java.util.WeakHashMap;

import tracking.Database;
import logging.Logger;

public class AutomaticTouchInterceptManager {
  Database touchTracker;
  /**
   * Used as a weak set: keys are activities and every value is null.
   */
  private WeakHashMap activities = new WeakHashMap<>();
  private boolean enabled;
  Logger logger;
  private boolean pendingInstall = true;

  private void installInterceptor(Activity activity) {
    // Activities of this type are never wrapped.
    if (activity instanceof ZalviriaActivity) {
      return;
    }
    try {
      Window activityWindow = activity.getWindow();
      // Prevents double wrapping, which would record each touch twice.
      if (!(activityWindow.getCallback() instanceof TouchInterceptWindowCallback)) {
        activityWindow.setCallback(new TouchInterceptWindowCallback(this.touchTracker, activityWindow.getCallback(), this.logger));
      }
    } catch (Exception e) {
      // Failures are logged and swallowed, so tracking an activity never throws from here.
      this.logger.error("UZAutomaticTouchInterceptManager", "L04E004", "Automatic Tracking could not be correctly initialized");
    }
  }

  private void uninstallInterceptor(Activity activity) {
    Window activityWindow = activity.getWindow();
    // Only acts when our wrapper is the outermost callback; if something else was set on top,
    // nothing is unwrapped.
    if (activityWindow.getCallback() instanceof TouchInterceptWindowCallback) {
      TouchInterceptWindowCallback callback = (TouchInterceptWindowCallback) activityWindow.getCallback();
      activityWindow.setCallback(callback.getWrappedCallback());
      callback.detach();
    }
  }

  // Installs the interceptor once on the first activity, before any activity is tracked.
  public void trackFirstActivity(Activity activity) {
    // The activity is not added to the map, so a later disable does not unwrap it unless it is
    // also tracked.
    if (this.activities.size() == 0 && this.pendingInstall) {
      installInterceptor(activity);
      this.pendingInstall = false;
    }
  }

  public void trackActivity(Activity activity) {
    if (!this.activities.containsKey(activity)) {
      this.activities.put(activity, null);
      if (this.enabled) {
        installInterceptor(activity);
      }
    }
  }

  public void enable() {
    if (!this.enabled) {
      // Calling enable while already enabled reinstalls nothing.
      for (Activity activity : (Set<Activity>) this.activities.keySet()) {
        installInterceptor(activity);
      }
    }
    this.enabled = true;
  }

  public void disable() {
    if (this.enabled) {
      for (Activity activity : (Set<Activity>) this.activities.keySet()) {
        uninstallInterceptor(activity);
      }
    }
    this.enabled = false;
  }

  public void untrackActivity(Activity activity) {
    if (this.activities.containsKey(activity)) {
      // Runs even when disabled; it is a no-op if the window is not wrapped.
      uninstallInterceptor(activity);
      this.activities.remove(activity);
    }
  }
}
