/*
 * Names where an upload failure came from: file, network or server.
 */
package app.upload2;

public enum UploadFailureSource {
    FILE, NETWORK, SERVER;
}
