/*
 * Seventeen static int fields given fixed values in the static initializer when the class loads.
 * None are final, so other code reads them at runtime and could reassign them.
 */
package app.resources3;

public abstract class StringIds {
    public static int labelFirst;
    public static int labelSecond;
    public static int labelThird;
    public static int labelFourth;
    public static int labelFifth;
    public static int labelSixth;
    public static int labelSeventh;
    public static int labelEighth;
    public static int labelNinth;
    public static int labelTenth;
    public static int labelEleventh;
    public static int labelTwelfth;
    public static int labelThirteenth;
    public static int labelFourteenth;
    public static int labelFifteenth;
    public static int labelSixteenth;
    public static int labelSeventeenth;

    static {
        labelFirst = 2132017275;
        labelSecond = 2132017276;
        labelThird = 2132017277;
        labelFourth = 2132017278;
        labelFifth = 2132017279;
        labelSixth = 2132017280;
        labelSeventh = 2132017281;
        labelEighth = 2132017282;
        // The values rise by one each step except here, where 2132017283 is skipped. An index
        // computed as labelFirst + n matches only the first eight labels: labelFirst + 8 gives
        // 2132017283, not labelNinth.
        labelNinth = 2132017284;
        labelTenth = 2132017285;
        labelEleventh = 2132017286;
        labelTwelfth = 2132017287;
        labelThirteenth = 2132017288;
        labelFourteenth = 2132017289;
        labelFifteenth = 2132017290;
        labelSixteenth = 2132017291;
        labelSeventeenth = 2132017292;
    }
}
