/*
 * Root layout of the study screen, which leaves showing and hiding itself to an
 * ExecuteStudyViewContract. attachController must run before bindReportProblem, because without a
 * controller the latter does nothing. attachController also has the controller show or hide this
 * view, then sets the themed background colour.
 */
package com.drarano.recorder.execute_study;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drarano.recorder.px.executestudy.dorderen.RAPViewModel;
import com.drarano.ui_toolkit.ColorRes;

public class ExecuteStudyView extends RelativeLayout {

    private ExecuteStudyViewContract controller;
    private final String logTag = "ExecuteStudyView";

    public ExecuteStudyView(Context context) {
        super(context);
    }

    public ExecuteStudyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches the controller of this view
     *
     * @param controller - A class implementing ExecuteStudyViewContract
     * @param showTutorial - Whether the controller shows or hides this view
     */
    public void attachController(ExecuteStudyViewContract controller, boolean showTutorial){
        this.controller = controller;
        // The controller must be non-null here, since applyTutorialState calls it without a check.
        applyTutorialState(showTutorial);
        // Passing a null theme resolves the colour without theme attributes.
        setBackgroundColor(getResources().getColor(ColorRes.background, null));
    }

    public void bindReportProblem(RAPViewModel viewModel) {
        // Without an attached controller the view model is dropped silently.
        if(controller != null)
            controller.showReportProblem(viewModel);
    }

    /**
     * true calls showView and false calls hideView, in both cases passing this layout.
     */
    private void applyTutorialState(boolean shouldShowTutorial) {
        if (shouldShowTutorial) {
            controller.showView(this);
        } else {
            controller.hideView(this);
        }
    }
}
