package app.graphql;

import com.drarano.recorder.R;

public abstract class PluralIds {
    public static int hours = R.plurals.hours;
    public static int minutes = R.plurals.minutes;
    public static int seconds = R.plurals.seconds;
}
