/*
 * Component method Hilt_InviteActivity calls to inject an InviteActivity.
 */
package com.drarano.recorder.px.deeplink;

public interface InviteActivityInjector {
  void injectInviteActivity(InviteActivity activity);
}
