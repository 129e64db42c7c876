/*
 * Static setters that store an AppInfo, a ChatHeadsManager and a UiTaskController into a
 * ChatHeadsStudyHost, one unchecked assignment per call. The UiTaskController goes into the field
 * named navigationTaskChronometer.
 */
package app.injection5;

import app.support.AppInfo;

import app.chathead.ChatHeadsManager;

import app.ui.UiTaskController;
import dagger.MembersInjector;

public abstract class ComponentMembersInjector implements MembersInjector {

  public static void injectAppInfo(ChatHeadsStudyHost instance,
      AppInfo value) {
    instance.appInfo = value;
  }

  public static void injectChatHeadsManager(ChatHeadsStudyHost instance,
      ChatHeadsManager value) {
    instance.chatHeadsManager = value;
  }

  public static void injectNavigationTaskChronometer(ChatHeadsStudyHost instance,
      UiTaskController value) {
    instance.navigationTaskChronometer = value;
  }

}
