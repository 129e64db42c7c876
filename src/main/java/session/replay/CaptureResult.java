package session.replay;

import android.graphics.Bitmap;

/**
 * One session-replay capture: the bitmap taken (null once processed) and the CRC hash of its
 * compressed bytes (empty until processed).
 */
public class CaptureResult {

    private final Bitmap bitmap;
    private final String hash;

    public CaptureResult(Bitmap bitmap, String hash) {
        this.bitmap = bitmap;
        this.hash = hash;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getHash() {
        return hash;
    }
}
