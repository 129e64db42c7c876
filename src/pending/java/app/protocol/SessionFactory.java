/*
 * Builds a Session from a context, a list and raw bytes.
 */
package app.protocol;

import java.util.List;

public interface SessionFactory {
    Session createSession(w5.SessionContext context, List list, byte[] data);
}
