/*
 * Declares how to create a DatagramSocket and the receive and send packets used with it.
 */
package net.altevel;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public interface DatagramSocketFactory {

    DatagramSocket createSocket() throws SocketException;

    DatagramPacket createReceivePacket(byte[] buffer);

    DatagramPacket createSendPacket(byte[] bytes, InetAddress address, int port);
}
