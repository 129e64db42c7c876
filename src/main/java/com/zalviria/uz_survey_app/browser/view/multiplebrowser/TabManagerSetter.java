package com.zalviria.uz_survey_app.browser.view.multiplebrowser;

import dagger.MembersInjector;
import app.support.ScreenHelper;

import logging.Logger;

/**
 * Static injection setters for TabManager's package-visible logger and screenHelper fields, so this
 * class must share TabManager's package.
 */
public abstract class TabManagerSetter implements MembersInjector {
    public static void setLogger(TabManager field, Logger value) {
        field.logger = value;
    }
    public static void setSession(TabManager field, ScreenHelper value) {
        field.screenHelper = value;
    }
}
