/*
 * Hard filter that passes exactly when the injected profile reports itself enabled.
 */
package app.filters;

import intercept.StudyModel;
import logging.Logger;

public class EnableFilter implements CookieFilterFilter {
    Logger logger;
    StudyModel profile;
    private String failureReason = "";

    @Override
    public String getFailureReason() {
        return failureReason;
    }

    @Override
    public boolean isHardRequirement() {
        return true;
    }

    @Override
    public boolean passes() {
        // failureReason is written only on failure and is not reset, so after a later pass it
        // still reads "Profile not enabled".
        if (!profile.isEnabled()) {
            this.failureReason = "Profile not enabled";
        }

        return profile.isEnabled();
    }

    @Override
    public String getName() {
        return "EnableFilter";
    }
}
