package app.injection5;

import app.support.AppInfo;

import app.chathead.ChatHeadsManager;

import app.ui.UiTaskController;
import dagger.MembersInjector;

/**
 * Each method sets the field named in its body, not the one its name suggests, e.g. injectPrefs
 * sets chatHeadsManager.
 */
public abstract class ComponentMembersInjector implements MembersInjector {

  public static void injectAppInfo(ChatHeadsStudyHost instance,
      AppInfo value) {
    instance.appInfo = value;
  }

  public static void injectPrefs(ChatHeadsStudyHost instance,
      ChatHeadsManager value) {
    instance.chatHeadsManager = value;
  }

  public static void injectCallback(ChatHeadsStudyHost instance,
      UiTaskController value) {
    instance.navigationTaskChronometer = value;
  }

}
