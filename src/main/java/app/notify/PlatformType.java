/*
 * Three platform kinds: Android, any other platform, and unknown.
 */
package app.notify;

public enum PlatformType {
    ANDROID,
    OTHER,
    UNKNOWN
}
