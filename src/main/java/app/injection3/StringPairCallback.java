/*
 * Callback that receives two strings in one onPair call.
 */
package app.injection3;

public interface StringPairCallback {
    void onPair(String first, String second);
}
