/*
 * Relays activity lifecycle calls to a SessionController. Resume and destroy become
 * ExecuteStudyAction events, pause becomes an exit request, and permission results pass straight
 * through. attachView inflates the ExecuteStudyView, gives it the session's view contract with the
 * tutorial shown, and binds the report-problem view model. Unlike the other methods, attachView
 * dereferences listener without a null check.
 */
package com.drarano.recorder.execute_study;

import databinding.ExecuteStudyBinding;

import com.drarano.recorder.common.ViewLoader;
import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel;

public class ExecuteStudyController {
    
    private SessionController listener;
    private ExecuteStudyView studyView;
    private ViewLoader viewLoader;
    
    public ExecuteStudyController(SessionController listener) {
        this.listener = listener;
    }

    private void dispatchEvent(ExecuteStudyAction action) {
        if (listener != null) {
            listener.handleEvent(action);
        }
    }
    
    public void attachView(ViewLoader viewLoader, RAPViewModel viewModel){
        this.viewLoader = viewLoader;
        // The inflated binding's root must be an ExecuteStudyView, or this cast throws.
        studyView = (ExecuteStudyView) viewLoader.inflateBinding(ExecuteStudyBinding::inflate).getRoot();
        studyView.attachController(listener.getView(),true);
        studyView.bindReportProblem(viewModel);

    }

    public void onDestroy() {
        // The loader reference is dropped before the destroyed event is sent.
        viewLoader = null;
        dispatchEvent(ExecuteStudyAction.ACTIVITY_DESTROYED);
    }

    public void onPause() {
        // Pausing asks the session to handle an exit request instead of sending a PAUSE event.
        if(listener != null)
            listener.handleExitRequest(false);
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int [] results) {
        if (listener != null)
            listener.onPermissionResult(requestCode, permissions, results);
    }

    public void onResume() {
        dispatchEvent(ExecuteStudyAction.ACTIVITY_RESUMED);
    }

    /**
     * Intentionally empty; nothing happens on start.
     */
    public void onStart(){}
}
