package app.presenter;

import dagger.MembersInjector;

public abstract class ActionBinder implements MembersInjector {
    /**
     * Sets the presenter of the given action.
     *
     * @param action    the action to update.
     * @param presenter the presenter to set.
     */
    public static void setFirstField(PxBasePresenter action, PxViewPresenter presenter) {
        // Overwrites any existing presenter; passing null clears it.
        action.pxPresenter = presenter;
    }
}
