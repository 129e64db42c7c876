package com.zalviria.uz_survey_app.browser.view.locationbar;

import dagger.MembersInjector;
import app.support.ScreenHelper;

/**
 * Injection setter for LocationBar.screenHelper. It must stay in LocationBar's package to reach that
 * field.
 */
public abstract class LocationBarSetter implements MembersInjector {
    public static void setSession(LocationBar field, ScreenHelper value) {
        field.screenHelper = value;
    }
}
