/*
 * Three non-final static int fields, each given a fixed value in the static initializer when the
 * class loads.
 */
package app.resources3;

public abstract class ColorIds {
    public static int primaryColor;
    public static int accentColor;
    public static int surfaceColor;

    static {
        primaryColor = 2131099712;
        accentColor = 2131099717;
        surfaceColor = 2131099722;
    }
}
