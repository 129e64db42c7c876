/*
 * Static setters that fill a SessionExecutionService with a RecorderPresenter, a LayoutInflater
 * and a FloatingViewController, one plain assignment per call. injectExecutionState writes the
 * field named floatingViewController.
 */
package app.recorder.session;

import android.view.LayoutInflater;

import com.drarano.recorder.execute_study.session_execution.SessionExecutionService;

import floatingwidget.FloatingViewController;
import dagger.MembersInjector;

public abstract class SessionExecutionInjector implements MembersInjector {

  public static void injectPresenter(SessionExecutionService instance,
      RecorderPresenter value) {
    instance.presenter = value;
  }

  public static void injectLayoutInflater(SessionExecutionService instance,
      LayoutInflater value) {
    instance.layoutInflater = value;
  }

  public static void injectExecutionState(SessionExecutionService instance,
      FloatingViewController value) {
    instance.floatingViewController = value;
  }

}
