/*
 * Declares connect and shutdown operations and a getter returning KronosTime.
 */
package net.altevel;

import app.kronos.KronosTime;

public interface UdpTransport {

    KronosTime getSocketFactory();

    void connect();

    void shutdown();
}
