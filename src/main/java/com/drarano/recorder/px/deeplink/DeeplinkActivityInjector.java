/*
 * Component method Hilt_DeeplinkActivity calls to inject a DeeplinkActivity.
 */
package com.drarano.recorder.px.deeplink;

public interface DeeplinkActivityInjector {
  void injectDeeplinkActivity(DeeplinkActivity activity);
}
