/*
 * Five upload states, from READY through completion, failure or user cancellation.
 */
package app.upload2;

public enum UploadStatus {
    READY, IN_PROGRESS, COMPLETE, FAILED, USER_CANCELED;
}
