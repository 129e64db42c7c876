/*
 * Supplies the fully qualified class name of the location view model as a fixed string.
 */
package app.location;

public abstract class LocationViewModelNames {
    public static String getViewModelClassName() {
        return "com.drarano.recorder.create_account.location.LocationViewModel";
    }
}
