/*
 * Holds three mutable static integer resource ids with consecutive values.
 */
package app.resourceids;

public abstract class SecondaryResourceIds {
    public static int firstResId = 2131165397;
    public static int secondResId = 2131165398;
    public static int thirdResId = 2131165399;
}
