/*
 * Starts the study-execution activity and then finishes the current one, using the activity
 * reached through the Conductor router. Each step fetches the router again and checks it and its
 * activity for null, so with no router or activity neither the launch nor the finish happens.
 */
package app.study;

import android.app.Activity;
import android.content.Intent;

import com.drarano.recorder.px.executestudy.PXActivityExecuteStudy;

import com.bluelinelabs.conductor.Router;
import permission.OverlayPermissionFragment;

public final class ExecuteStudyNavigator extends OverlayPermissionFragment {
  @Override
  public void startStudy() {
    Activity activity;
    Router router = getRouter();
    if (router != null) {
      activity = router.getActivity();
    } else {
      activity = null;
    }
    Intent intent = new Intent(activity, PXActivityExecuteStudy.class);
    // CLEAR_TOP: if the target activity is already in the task, the activities above it are
    // removed and it is brought forward instead of being stacked again.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Router router2 = getRouter();
    if (router2 != null && (activity = router2.getActivity()) != null) {
      activity.startActivity(intent);
    }
    Router router3 = getRouter();
    // Finishing after starting removes the current screen from the back stack, so Back does not
    // return to it.
    if (router3 != null && (activity = router3.getActivity()) != null) {
      activity.finish();
    }
  }
}
