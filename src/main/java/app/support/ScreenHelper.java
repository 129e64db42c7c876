/*
 * Answers questions about the device display and hardware for layout code: real and usable screen
 * sizes, status and navigation bar sizes, safe-area insets, rotation in degrees, a front-camera
 * check and phone or tablet and orientation tests. Most answers are read fresh from the context's
 * resources, the WindowManager or the given activity on each call, so they follow configuration
 * changes. The context and sdkInfo fields are set by ScreenHelperMembersInjector.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;
import android.view.WindowInsets;
import android.view.WindowManager;

import display.DeviceScreenMargin;

public class ScreenHelper {

    Context context;
    AppInfo sdkInfo;
    /**
     * Dp thresholds: 600 is compared with the smallest screen width in isTablet, and 720 with the
     * current width in isLargeScreen.
     */
    private final int tabletSmallestWidthDp = 600;
    private final int largeWidthDp = 720;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    public Integer centerInContentArea(Integer height) {
        // Centers a block of the given pixel height in the area below the status bar; for a real
        // height of 2000, a status bar of 60 and a height of 400 this gives (2000 - 60 - 400) / 2
        // + 60 = 830.
        return (getRealSizePx().height() - getStatusBarHeight() - height) / 2 + getStatusBarHeight();
    }

    public DeviceScreenMargin getSafeAreaInsets(Activity activity) {
        if (activity != null && !activity.isDestroyed()) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                // getOrientation returns the display rotation constant, so 1 and 3 are 90 and 270
                // degrees.
                int deviceRotation = activity.getWindowManager().getDefaultDisplay().getOrientation();
                // In landscape, the part of the navigation bar width not covered by the stable
                // side insets is added to the right inset.
                if (deviceRotation == 1 || deviceRotation == 3) {
                    // For example, with a navigation bar width of 126 and stable side insets of 0
                    // and 0, the right inset becomes 126.
                    int leftRightInsets = getNavigationBarWidth(activity) - insets.getStableInsetLeft() - insets.getStableInsetRight();
                    return new DeviceScreenMargin(insets.getStableInsetLeft(), insets.getStableInsetTop(), insets.getStableInsetRight() + leftRightInsets, insets.getStableInsetBottom());
                }
                return new DeviceScreenMargin(insets.getStableInsetLeft(), insets.getStableInsetTop(), insets.getStableInsetRight(), insets.getStableInsetBottom());
            }
        }
        // Used when there is no live activity or the insets are not yet attached: the top and
        // bottom come from the resource bar heights, and the sides are 0.
        return new DeviceScreenMargin(0, getStatusBarHeight(), 0, getNavigationBarHeight());
    }

    public Rect getScreenSizeDp() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm != null) {
            // getSize reports the usable area; without a WindowManager the size stays 0 by 0.
            wm.getDefaultDisplay().getSize(size);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;

        // Always report portrait dimensions: the width is the shorter side.
        if (size.x > size.y) {
            int tmp = size.x;
            size.x = size.y;
            size.y = tmp;
        }

        // For example, 1080 by 2340 pixels at density 2.625 gives 411 by 891 dp after rounding.
        return new Rect(0, 0, Math.round(size.x / density), Math.round(size.y / density));
    }

    public Rect getRealSizePx() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm != null) {
            // getRealSize includes the area taken by system bars, unlike getSize.
            wm.getDefaultDisplay().getRealSize(size);
        }

        return new Rect(0, 0, size.x, size.y);
    }

    public int getSideInsetWidth(Activity activity) {
        // Returns the navigation bar width beyond the stable side insets for rotation 90, otherwise 0.
        if (null != activity && !activity.isDestroyed()) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getOrientation();
            // Only 90 degrees returns a width; 270 degrees, like any other rotation, gives 0.
            if (rotation == Surface.ROTATION_90) {
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (insets != null) {
                    return getNavigationBarWidth(activity) - insets.getStableInsetLeft() - insets.getStableInsetRight();
                }
            }
        }
        return 0;
    }

    public int getNavigationBarWidth(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();

        Point sizeUsable = new Point();
        Point sizeReal = new Point();
        d.getSize(sizeUsable);
        d.getRealSize(sizeReal);

        // The usable width excludes a side navigation bar, so the difference is its width; with
        // the bar at the bottom, as usual in portrait, this is 0.
        return sizeReal.x - sizeUsable.x;
    }

    public int getNavigationBarHeight() {
        int result = 0;
        // Reads the framework dimension by name; an identifier of 0 means it does not exist and
        // the height stays 0. The value comes from the resource alone, not from the current
        // window.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /*
        Maps the display rotation to degrees. When the measured display dimensions match the
        rotation (taller than wide for rotation 0 or 180, wider than tall for rotation 90 or 270)
        the swapped mapping is used, otherwise the normal one.
     */
    public int getCorrectedRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int dynHeight = displaymetrics.heightPixels;
        int dynWidth = displaymetrics.widthPixels;

        // For example, rotation 0 with metrics of 1080 by 2340 (taller than wide) uses the swapped
        // map and returns 90, while rotation 90 with 2340 by 1080 also uses the swapped map and
        // returns 0.
        if ((dynHeight > dynWidth && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) || (dynWidth > dynHeight && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270))) {
            // SparseIntArray.get returns 0 for a key that is not in the map.
            return rotationMapSwapped.get(rotation);
        } else {
            return rotationMapNormal.get(rotation);
        }
    }

    /**
     * Filled in an instance initializer of an anonymous subclass; keys are appended in ascending
     * order, which append handles by adding at the end.
     */
    private final SparseIntArray rotationMapNormal = new SparseIntArray() {
        {
            append(Surface.ROTATION_0, 0);
            append(Surface.ROTATION_90, 90);
            append(Surface.ROTATION_180, 180);
            append(Surface.ROTATION_270, 270);
        }
    };

    private final SparseIntArray rotationMapSwapped = new SparseIntArray() {
        {
            append(Surface.ROTATION_0, 90);
            append(Surface.ROTATION_90, 0);
            append(Surface.ROTATION_180, 270);
            append(Surface.ROTATION_270, 180);
        }
    };




    public int getStatusBarHeight() {
        int result = 0;
        // Same name lookup as getNavigationBarHeight, returning 0 when the resource is missing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public boolean hasFrontCamera() {
        boolean hasCamera = false;
        // The loop stops at the first front-facing camera; a device reporting no cameras returns
        // false.
        for (int i = 0; i < Camera.getNumberOfCameras() && !hasCamera; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                hasCamera = true;
            }
        }
        return hasCamera;
    }

    // True when the current screen width is at least 720dp.
    public boolean isLargeScreen() {
        // Unlike isTablet, this follows the current orientation, so the same device can answer
        // differently when rotated.
        return context.getResources().getConfiguration().screenWidthDp >= largeWidthDp;
    }

    public boolean isLandscape() {
        // Any orientation other than portrait, including an undefined one, counts as landscape.
        return !isPortrait();
    }

    public boolean isPhone() {
        // A phone here is any device whose smallest width is below 600dp.
        return !isTablet();
    }

    public boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    // True when the smallest screen width is at least 600dp.
    public boolean isTablet() {
        return (context.getResources().getConfiguration().smallestScreenWidthDp >= tabletSmallestWidthDp);
    }
}
