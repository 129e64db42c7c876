/*
 * Mutable static ints: two literals and one taken from R.style.
 */
package app.graphql;

import com.drarano.recorder.R;

public abstract class ThemeIds {
    public static int colorId = 2132083040;
    public static int dimenId = 2132083485;

    public static int AlertDialogTheme = R.style.alert_dialog_theme;
}
