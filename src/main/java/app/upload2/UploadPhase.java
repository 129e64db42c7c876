/*
 * Lists the eight phases carried by upload progress reports, UNKNOWN included.
 */
package app.upload2;

public enum UploadPhase {
    PREPARING, IN_PROGRESS, WAITING_FOR_NETWORK, PAUSED, FAILED, COMPLETE, ANOMALY, UNKNOWN;
}
