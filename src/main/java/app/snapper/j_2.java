/*
 * Class with one shared instance, a private constructor and no state.
 */
package app.snapper;

public final class j_2 {
    public static final j_2 INSTANCE = new j_2();

    private j_2() {
    }
}
