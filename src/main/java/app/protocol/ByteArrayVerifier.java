/*
 * Compares two byte arrays and reports whether they match, by a rule each implementation defines.
 */
package app.protocol;

public interface ByteArrayVerifier {
    boolean matches(byte[] first, byte[] second);
}
