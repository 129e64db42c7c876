package di;

import android.app.Activity;

import app.components.ControllerComponent;
import com.drarano.recorder.upload.ActivityUpload;

/**
 * Component of a BaseActivity; it builds the components of the activity's Conductor controllers.
 */
public interface ActivityComponent {
  void inject(ActivityUpload activity);

  ControllerComponent.Factory controllerComponentFactory();

  interface Builder {
    ActivityComponent activity(Activity activity);
  }
}
