/*
 * Two static ints and two three-element int arrays, all set in the static initializer. None are
 * final, so any code can reassign them or change the array contents.
 */
package app.resources3;

public abstract class AttrIds {
    public static int enabledFlag;
    public static int[] themeAttrs;
    public static int zeroValue;
    public static int[] styleAttrs;

    static {
        enabledFlag = 1;
        themeAttrs = new int[]{2130968812, 2130969182, 2130969183};
        zeroValue = 0;
        styleAttrs = new int[]{2130968748, 2130968887, 2130969622};
    }
}
