/*
 * Starts the study at WelcomeState and, on finish, closes the front activity only when it is a
 * ZalviriaActivity before handing off to the parent finish.
 */
package app.injection7;

import android.app.Activity;

import com.zalviria.sdk.presentation.ZalviriaActivity;

import kotlin.jvm.internal.Reflection;

import app.injection5.ChatHeadsStudyHost;
import app.statemachine.states.WelcomeState;

public final class ZalviriaScreen extends ChatHeadsStudyHost {

    @Override
    public void initStudy() {
        getStateMachine().transitionTo(Reflection.getOrCreateKotlinClass(WelcomeState.class));
    }

    @Override
    public void finishStudy(boolean completed) {
        // Only a ZalviriaActivity in front is finished; any other current activity stays open.
        if (getCurrentActivity() instanceof ZalviriaActivity) {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.finish();
            }
        }
        // Runs in every case, after the activity finish if there was one.
        super.finishStudy(completed);
    }
}
