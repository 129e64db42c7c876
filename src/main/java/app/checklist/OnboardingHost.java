/*
 * Callbacks a step uses to update its host's visibility and state, close it and reach its Context.
 */
package app.checklist;

import android.content.Context;

public interface OnboardingHost {
    void updateState(boolean visible, boolean readyToContinue);
    void setVisible(boolean visible);
    void close();
    boolean isActive();
    Context getContext();
}
