/*
 * Tracks camera and microphone permission state by combining the platform's runtime grant check
 * with an "asked" marker kept in PrefsHelper preferences. requestMediaPermissions sends the system
 * request and writes the marker, so a later state query can tell a refused permission from one
 * never requested. The context, logger and sdkInfo fields are set by
 * MediaPermissionsMembersInjector, and sdkInfo must be set before any state query.
 */
package app.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import logging.Logger;

public class MediaPermissions {
    AppInfo sdkInfo;

    Logger logger;

    Context context;

    /**
     * Preference keys for the per-permission "asked" marker; requestMediaPermissions writes them
     * and wasPermissionRequested reads them.
     */
    private final String cameraAskedKey = "PERM_UZ_CAM";
    private final String micAskedKey = "PERM_UZ_MIC";

    /**
     * A missing key reads back as 3, which differs from the "asked" value 2, so a never-requested
     * permission reads as not asked.
     */
    private int defaultStoredValue = 3;
    private int askedStoredValue = 2;

    public MediaPermissions(Context context) {
        this.context = context;
    }

    public enum PermissionState {
        UZGranted, UZDenied, UZNotAsked,
    }

    public boolean hasRequiredPermissions(boolean requireMic, boolean requireCamera) {
        // A permission that is not required counts as satisfied; for example (true, false) depends
        // only on the microphone grant.
        boolean result = ((requireMic && hasMicPermission()) || !requireMic) && ((requireCamera && hasCameraPermission()) || !requireCamera);
        return result;
    }

    public boolean hasCameraPermission() {
        return getCameraPermissionState() == PermissionState.UZGranted;
    }

    public boolean hasMicPermission() {
        return getMicPermissionState() == PermissionState.UZGranted;
    }

    public void requestMediaPermissions(String[] permissions, Activity activity) {
        if (permissions == null) {
            return;
        }

        if (permissions.length > 0) {
            // Request code 1 is fixed, so the activity's result callback cannot tell these
            // requests apart by code; an empty array skips the system call.
            activity.requestPermissions(permissions, 1);
        }

        // The marker is written as soon as the request is sent, before the user answers, so a
        // permission that is not granted later reads as UZDenied instead of UZNotAsked.
        for (String perm : permissions) {
            if (perm.equals(Manifest.permission.CAMERA)) {
                PrefsHelper.putPref(context, cameraAskedKey, askedStoredValue);
            } else if (perm.equals(Manifest.permission.RECORD_AUDIO)) {
                PrefsHelper.putPref(context, micAskedKey, askedStoredValue);
            }
        }
    }

    public PermissionState getCameraPermissionState() {
        // Order matters: a current grant wins over the stored marker, so a permission later
        // granted in settings reads as UZGranted.
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            return PermissionState.UZGranted;
        } else if (wasPermissionRequested(cameraAskedKey) || isPermissionGranted(Manifest.permission.CAMERA)) {
            return PermissionState.UZDenied;
        } else {
            return PermissionState.UZNotAsked;
        }
    }

    public void openAppSettings() {
        // Opens this app's system details page, addressed by a "package:" URI built from the
        // context's package name.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isPermissionGranted(String permission) {
        // Apps targeting an SDK below M (API 23) are treated as granted without a runtime check.
        boolean hasFeature = sdkInfo.getTargetSdkVersion() < Build.VERSION_CODES.M;
        if (!hasFeature) {
            hasFeature = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return hasFeature;
    }

    public PermissionState getMicPermissionState() {
        if (isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            return PermissionState.UZGranted;
        } else if (wasPermissionRequested(micAskedKey) || isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            return PermissionState.UZDenied;
        } else {
            return PermissionState.UZNotAsked;
        }
    }

    private boolean wasPermissionRequested(String key) {
        // True only when the stored value equals 2.
        return PrefsHelper.getIntPref(context, key, defaultStoredValue) == askedStoredValue;
    }
}
