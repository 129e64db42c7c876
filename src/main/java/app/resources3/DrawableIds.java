/*
 * Five static int fields given fixed values in the static initializer. They are not final, so any
 * code can change them at runtime.
 */
package app.resources3;

public abstract class DrawableIds {
    public static int iconFirst;
    public static int iconSecond;
    public static int iconThird;
    public static int iconFourth;
    public static int iconFifth;

    static {
        iconFirst = 2131230893;
        iconSecond = 2131230894;
        iconThird = 2131230899;
        iconFourth = 2131230903;
        iconFifth = 2131230908;
    }
}
