package com.zalviria.uz_survey_app.browser.view.bottombar;

import dagger.MembersInjector;
import app.support.ScreenHelper;

/**
 * Injection setter that writes BottomBarView's package-visible screenHelper field, so it must share
 * that package.
 */
public abstract class BottomBarViewSetter implements MembersInjector {
    public static void injectScreenHelper(BottomBarView field, ScreenHelper value) {
        field.screenHelper = value;
    }
}
