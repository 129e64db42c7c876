/*
 * Feature checks that both return true unconditionally.
 */
package app.appstart;

public abstract class FeatureGates {
    public static boolean isSupported() {
        return true;
    }

    public static boolean isAllowed() {
        return true;
    }
}
