/*
 * Callback that is handed an UploadService instance through attach.
 */
package app.upload2;

import com.drarano.recorder.upload.UploadService;

public interface UploadServiceListener {

    void attach(UploadService service);
}
