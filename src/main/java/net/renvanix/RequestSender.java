/*
 * Sends a list for a named table, suspend-style through the trailing Continuation.
 */
package net.renvanix;

import java.util.List;
import kotlin.coroutines.Continuation;

public interface RequestSender {

    Object send(String table, List list, Continuation $completion);

}
