package com.zalviria.uz_survey_app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import browser.di.BrowserSdk;
import com.zalviria.uz_survey_app.browser.ui.BrowserActivity;

/**
 * Starts a study from a deep link: its welcomeUrl and validData query parameters go to
 * BrowserActivity. Reached again without a link when the study browser closes, it just finishes.
 */
public class StartActivityFromDeepLink extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The study browser's objects are built once, by the first link that reaches it.
        if (BrowserSdk.getComponent() == null) {
            BrowserSdk.initialize(getApplication());
        }
        Uri link = getIntent().getData();
        if (link != null) {
            Intent browser = new Intent(this, BrowserActivity.class);
            browser.putExtra("welcomeUrl", link.getQueryParameter("welcomeUrl"));
            browser.putExtra("validData", link.getQueryParameter("validData"));
            startActivity(browser);
        }
        finish();
    }
}
