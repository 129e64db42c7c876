/*
 * Assigns an ApplicationInformation value straight to an AboutActivity's applicationInformation
 * field, so that field must be visible within this package.
 */
package com.drarano.recorder.userdashboard.views.more;

import app.appstart.ApplicationInformation;
import dagger.MembersInjector;

public abstract class AboutActivityMemberInjector implements MembersInjector {
  public static void injectMember(AboutActivity instance, ApplicationInformation applicationInformation) {
    instance.applicationInformation = applicationInformation;
  }
}
