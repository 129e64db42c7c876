/*
 * Distinguishes text messages from binary ones in this package.
 */
package net.renvanix;

public enum MessageType {
    Text,
    Binary;
}
