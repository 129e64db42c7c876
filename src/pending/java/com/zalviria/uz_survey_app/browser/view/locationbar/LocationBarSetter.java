package com.zalviria.uz_survey_app.browser.view.locationbar;

import injection.Injector;
import app.support.ScreenHelper;

/**
 * Injection setter for LocationBar.session. It must stay in LocationBar's package to reach that
 * field.
 */
public abstract class LocationBarSetter implements Injector {
    public static void setSession(LocationBar field, ScreenHelper value) {
        field.session = value;
    }
}
