/*
 * Hard filter that compares the screen size in dp from ScreenHelper with the profile's minimum
 * width and height.
 */
package app.filters;

import app.support.ScreenHelper;
import android.content.Context;
import android.graphics.Rect;
import intercept.StudyModel;
import logging.Logger;

public class ScreenFilter implements CookieFilterFilter {
    private String failureReason = "";
    Context context;
    Logger logger;
    StudyModel profile;
    ScreenHelper deviceInfo;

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
        // Width is checked first, so a screen that is both too narrow and too short reports only
        // the width. Example: 320x480 against a minimum of 360x640 fails with "Not enough width
        // (320). Minimum is 360". Equal sizes pass because both checks use strict less-than.
        Rect screenSize = deviceInfo.getScreenSizeDp();
        if (screenSize.width() < profile.getMinWidth()) {
            this.failureReason = "Not enough width (" + screenSize.width() + "). Minimum is " + profile.getMinWidth();
            return false;
        }
        if (screenSize.height() < profile.getMinHeight()) {
            this.failureReason = "Not enough height (" + screenSize.height() + "). Minimum is " + profile.getMinHeight();
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return "ScreenFilter";
    }
}
