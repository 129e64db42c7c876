package util;

import android.content.res.Resources;

/**
 * Converts between dp and pixels with the display density of the device.
 */
public class DimensionUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /** True for a set value: not null and not empty. */
    public static boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }
}
