/*
 * Static injection setters that assign a ScreenHelper and a StateMachine straight to a
 * BottomBarPresenter's package-visible fields, so they must share its package.
 */
package com.zalviria.uz_survey_app.browser.view.bottombar;

import dagger.MembersInjector;
import app.statemachine.StateMachine;
import app.support.ScreenHelper;

public abstract class BottomBarStateSetter implements MembersInjector {
    public static void injectScreenHelper(BottomBarPresenter field, ScreenHelper value) {
        field.screenHelper = value;
    }
    public static void injectStateMachine(BottomBarPresenter field, StateMachine value) {
        field.stateMachine = value;
    }
}
