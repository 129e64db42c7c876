/*
 * Reports availability by passing through the result of b_2.c() from Tink's internal config
 * package unchanged.
 */
package app.crypto;

import com.google.crypto.tink.config.internal.b_2;

public abstract class CryptoSupport {
    public static boolean isAvailable() {
        return b_2.c();
    }
}
