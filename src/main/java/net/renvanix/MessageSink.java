/*
 * Outbound message channel: write bytes or text, send a request suspend-style, close.
 */
package net.renvanix;

import okio.ByteString;
import kotlin.coroutines.Continuation;

public interface MessageSink {

    void writeBytes(ByteString message);

    void writeText(String text);

    Object sendRequest(Continuation $completion);

    void close();
}
