/*
 * Turns AWS TransferUtility events for one upload into UploadPhase updates for an
 * UploadProgressCallback. start must run before the listener is attached, to set the callback and
 * reset the counters. Each update carries the latest bytes transferred, the percentage and the
 * file name. The callback is dropped after COMPLETE, so later events reach nobody.
 */
package app.appstart;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import com.drarano.recorder.logging.Logger;
import app.upload2.UploadPhase;
import app.upload2.UploadProgressCallback;

public class UploadProgressListener implements TransferListener{
    private String fileName;
    private UploadProgressCallback listener;
    private long bytesTransferred;
    private long totalBytes;
    private float percent;
    private TransferState state;

    private void dispatchStatus(UploadPhase phase) {
        dispatchStatusWithMessage(phase, "");
    }

    private void dispatchStatusWithMessage(UploadPhase phase, String message) {
        if (listener != null) {
            listener.onUpdate(phase, bytesTransferred, percent, fileName, message);

            // the complete status is dispatched only once
            if (phase == UploadPhase.COMPLETE)
                listener = null;
        }
    }

    public void start(String fileName, UploadProgressCallback cb) {
        state = TransferState.WAITING;
        listener = cb;
        this.fileName = fileName;
        bytesTransferred = 0;
        totalBytes = 0;
        percent = 0;
    }

    @Override
    public void onError(int id, Exception ex) {
        Logger.logException(ex);
        Logger.error("Error during upload: " + id + " for " + fileName);
        // FAILED can also come from onStateChanged, so the callback may see FAILED twice for one
        // error.
        dispatchStatusWithMessage(UploadPhase.FAILED, ex.toString());
    }

    @Override
    public void onProgressChanged(int id, long bytesTransferred, long totalBytes) {

        this.bytesTransferred = bytesTransferred;
        this.totalBytes = totalBytes;

        // Example: 2,500,000 of 10,000,000 bytes gives 25.0. With totalBytes of 0 the float
        // division yields NaN or Infinity instead of throwing.
        percent = (float)bytesTransferred * 100.0f/totalBytes;

        dispatchStatus(UploadPhase.IN_PROGRESS);

    }

    @Override
    public void onStateChanged(int id, TransferState newState) {
        Logger.debug(fileName + " file upload state changed to " + newState);

        if (newState == TransferState.FAILED) {
            dispatchStatus(UploadPhase.FAILED);
        } else if (newState == TransferState.UNKNOWN) {
            dispatchStatus(UploadPhase.UNKNOWN);
        } else if (state == TransferState.WAITING && newState == TransferState.IN_PROGRESS ) { // usual start
            dispatchStatus(UploadPhase.IN_PROGRESS);
        } else if (newState == TransferState.WAITING_FOR_NETWORK) {
            Logger.warn("Uploader lost network connection");
            dispatchStatus(UploadPhase.WAITING_FOR_NETWORK);
        } else if (newState == TransferState.PAUSED) {
            dispatchStatus(UploadPhase.PAUSED);
            // Before any progress arrives both counters are still 0 from start(), so that case is
            // excluded.
            if (this.totalBytes > 0 && this.bytesTransferred == this.totalBytes) { // paused although all bytes were transferred
                Logger.warn("Amazon anomaly!");
                dispatchStatus(UploadPhase.ANOMALY);
            }
        } else if (newState.equals(TransferState.COMPLETED)) {
            dispatchStatus(UploadPhase.COMPLETE);
        }

        // States not matched above, such as CANCELED, send no update but are still recorded here.
        state = newState;
    }
}
