/*
 * Declares put, get and clear operations over NtpService.Packet objects.
 */
package net.altevel;

public interface PacketPool {

    void put(NtpService.Packet packet);

    void clear();

    NtpService.Packet get();
}
