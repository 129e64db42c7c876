package app.graphql;

public abstract class ThemeIds {
    /**
     * Not final, so reads see the current value rather than an inlined constant.
     */
    public static int colorId = 2132083040;
    public static int dimenId = 2132083485;
}
