package net.renvanix;

import okio.ByteString;

/**
 * Outbound message channel, with separate write methods for bytes and for text.
 */
public interface MessageSink {

    void writeBytes(ByteString message);

    void writeText(String text);

    Object sendRequest(Gd.d_2 $completion);

    void close();
}
