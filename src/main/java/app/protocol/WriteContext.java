/*
 * Write target with a plain write and a writeWith that takes a flag and a two-argument Kotlin
 * callback; the nested helper supplies Kotlin-style default arguments for writeWith.
 */
package app.protocol;

import kotlin.jvm.functions.Function2;

public interface WriteContext {

    public abstract class WriteContextDefaults {

        // Bit 0 of the mask means the flag was left out and defaults to false.
        public static void writeWithDefaults(WriteContext writeContext, boolean flag, Function2 callback, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: withWriteContext");
            }
            // Example: with mask 1 and flag true, writeWith still receives false; with mask 0 the
            // passed flag is kept.
            if ((mask & 1) != 0) {
                flag = false;
            }
            writeContext.writeWith(flag, callback);
        }
    }

    void write(Object obj);

    void writeWith(boolean flag, Function2 callback);
}
