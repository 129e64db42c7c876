package app.microphone;

import kd.b_2;

public abstract class ActivityMembersInjector implements b_2 {
    /**
     * Writes the presenter field directly; this is the only member this injector sets.
     */
    public static void setActivityHelper(MicrophoneController instance, MicrophonePresenter activityHelper) {
        instance.presenter = activityHelper;
    }
}
