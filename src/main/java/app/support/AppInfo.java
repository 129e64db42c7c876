/*
 * Reads the app's version name, package name, target SDK, icon and label through the
 * PackageManager of the held Context, and opens URLs with an ACTION_VIEW intent. Lookups that fail
 * with NameNotFoundException print the stack trace and return a default, either an empty string or
 * -1, instead of throwing.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

/**
 * Fetches application/package metadata
 */
public class AppInfo {

    Context context;

    public AppInfo(Context appContext) {
        this.context = appContext;
    }

    public static void requireApplicationContext(Context appContext) {
        // Only an Activity is rejected; any other Context, including one that isn't the
        // application's, passes.
        if (appContext instanceof Activity) {
            throw new IllegalArgumentException("The given Context is not the Application Context.");
        }
    }

    public String getVersion() {
        return getVersionName();
    }

    public String getVersionName() {
        String versionName = "";
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public int getIconResId() {
        return this.context.getApplicationInfo().icon;
    }

    public String getAppName() {
        String appName = "";
        // A nonzero labelRes is read as a string resource; 0 means there is no label resource, so
        // the PackageManager label for the package is used instead.
        if (this.context.getApplicationInfo().labelRes != 0) {
            appName = context.getString(this.context.getApplicationInfo().labelRes);
        } else {
            try {
                PackageManager packageManager = this.context.getPackageManager();
                appName = String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(this.context.getApplicationInfo().packageName, 0)));
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    public String getPackageName() {
        String packageName = "";
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            packageName = info.applicationInfo.packageName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public int getTargetSdkVersion() {
        int targetSdkVersion = -1;
        try {
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    public void openUrl(String url) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work from a non-Activity Context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // Throws ActivityNotFoundException when no installed app handles the URI; Uri.parse does
        // not validate the string.
        context.startActivity(intent);
    }
}
