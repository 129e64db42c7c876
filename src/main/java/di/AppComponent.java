package di;

import android.app.Service;

import com.drarano.recorder.execute_study.session_execution.SessionExecutionService;

/**
 * Component of SessionExecutionService, built from the application component.
 */
public interface AppComponent {
  void inject(SessionExecutionService service);

  /**
   * The application hands out one builder for both the service and the activity components.
   */
  interface AppComponentBuilder extends ActivityComponent.Builder {
    AppComponent service(Service service);
  }
}
