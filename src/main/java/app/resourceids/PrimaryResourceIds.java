/*
 * Holds one mutable static integer resource id for an icon.
 */
package app.resourceids;

public abstract class PrimaryResourceIds {
    public static int iconResId = 2130969604;
}
