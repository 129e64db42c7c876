/*
 * Starts its study at WelcomeState and, once resources load without error, sets the display state
 * from the survey config's two questionnaire flags and logs both flags.
 */
package app.injection7;

import app.injection5.StudyHost;
import app.survey2.DisplayState;

import kotlin.jvm.internal.Reflection;

import app.statemachine.states.WelcomeState;

public final class SurveyScreen extends StudyHost {
    @Override
    public void initStudy() {
        getStateMachine().transitionTo(Reflection.getOrCreateKotlinClass(WelcomeState.class));
    }

    @Override
    public void onResourcesResult(Exception e) {
        // super runs first, even on error; a non-null e skips everything below, so this method
        // leaves the display state as it was.
        super.onResourcesResult(e);
        if (e == null) {
            if (getResourceManager().getSurveyConfig().isIqEnabled() && getResourceManager().getSurveyConfig().isFqEnabled()) {
                getStudyManager().setDisplayState(DisplayState.BOTH);
            } else if (getResourceManager().getSurveyConfig().isIqEnabled()) {
                getStudyManager().setDisplayState(DisplayState.INITIAL);
            } else {
                // Reached whenever iq is off, so iq=false with fq=false also yields FINAL, the
                // same as iq=false with fq=true.
                getStudyManager().setDisplayState(DisplayState.FINAL);
            }
            getLog().verbose(getLogTag(), "L08E001", "Study has Initial questionnaire : " + getResourceManager().getSurveyConfig().isIqEnabled());
            getLog().verbose(getLogTag(), "L08E002", "Study has Final questionnaire : " + getResourceManager().getSurveyConfig().isFqEnabled());
        }
    }
}
