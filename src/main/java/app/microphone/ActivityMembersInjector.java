/*
 * Static setter that assigns a MicrophonePresenter to the presenter field of a
 * MicrophoneController.
 */
package app.microphone;

import dagger.MembersInjector;

public abstract class ActivityMembersInjector implements MembersInjector {
    public static void setActivityHelper(MicrophoneController instance, MicrophonePresenter activityHelper) {
        instance.presenter = activityHelper;
    }
}
