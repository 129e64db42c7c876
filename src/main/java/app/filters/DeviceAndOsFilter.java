/*
 * Hard filter that passes when the device's API level appears in the profile's Android version
 * list and the device type matches an allowed-OS label. Tablet or phone is decided by
 * ScreenHelper.isTablet(). The device-types set is also iterated, but that check yields true for
 * any non-null set.
 */
package app.filters;

import app.support.ScreenHelper;
import intercept.StudyModel;
import logging.Logger;

import android.content.Context;
import android.os.Build;

import java.util.Set;

public class DeviceAndOsFilter implements CookieFilterFilter {
    private String failureReason = "";
    Context context;
    Logger logger;
    StudyModel profile;
    ScreenHelper deviceInfo;

    /**
     * Labels are compared case-insensitively. "Android" accepts any device, while "AndroidTablet"
     * and "AndroidPhone" depend on isTablet(). An empty set fails.
     */
    private boolean checkDeviceType(Set<String> deviceTypes) {
        for (String label : deviceTypes) {
            if (label.equalsIgnoreCase("AndroidTablet") && this.deviceInfo.isTablet()) {
                return true;
            }
            if (label.equalsIgnoreCase("AndroidPhone") && !this.deviceInfo.isTablet()) {
                return true;
            }
            if (label.equalsIgnoreCase("Android")) {
                return true;
            }
        }
        this.failureReason = "The study is not enabled for " + (this.deviceInfo.isTablet() ? "Android Tablet" : "Android Phone");
        return false;
    }

    private boolean checkApiLevel(Set<String> androidVersions) {
        // Each entry must parse as an integer equal to SDK_INT, e.g. {"29","30"} passes only on
        // API 29 or 30. A non-numeric entry throws NumberFormatException, and an empty set fails.
        for (String label : androidVersions) {
            if (Integer.parseInt(label) == Build.VERSION.SDK_INT) {
                return true;
            }
        }
        this.failureReason = "Not supported Android API level " + Build.VERSION.SDK_INT;
        return false;
    }

    private boolean checkUnusedSet(Set<String> deviceTypes) {
        for (String label : deviceTypes) {
        }
        return true;
    }

    @Override
    public String getFailureReason() {
        return failureReason;
    }

    @Override
    public boolean isHardRequirement() {
        return true;
    }

    @Override
    public boolean passes() {
        // All three results are computed before being combined, so every check runs. When both
        // real checks fail, the device-type message, written last, is the one left in
        // failureReason.
        boolean hasValidCookieSet = checkUnusedSet(profile.getDeviceTypes());
        boolean hasValidOsVersions = checkApiLevel(profile.getAndroidVersions());
        boolean hasValidDevices = checkDeviceType(profile.getAllowedOs());
        return hasValidCookieSet && hasValidOsVersions && hasValidDevices;
    }

    @Override
    public String getName() {
        return "DeviceAndOsFilter";
    }
}
