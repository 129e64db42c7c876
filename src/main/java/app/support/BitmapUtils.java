/*
 * Static Bitmap helpers. One overlays two bitmaps on a canvas sized to the larger width and the
 * larger height. The other turns a Base64 string, optionally prefixed by image/png;base64,, into a
 * Bitmap, using a second string as a fallback. A failed merge returns the first bitmap, and
 * decoding yields null when nothing decodes.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Base64;

public abstract class BitmapUtils {

    /**
     * Draws both bitmaps on top of each other, scaled to the larger width and height.
     * Returns the first bitmap if the merged one can't be created.
     */
    public static Bitmap mergeBitmaps(Bitmap bitmap, Bitmap overlay) {
        int width;
        int height;
        if (bitmap.getWidth() < overlay.getWidth()) {
            width = overlay.getWidth();
        } else {
            width = bitmap.getWidth();
        }
        if (bitmap.getHeight() < overlay.getHeight()) {
            height = overlay.getHeight();
        } else {
            height = bitmap.getHeight();
        }
        Bitmap merged = null;
        try {
            merged = Bitmap.createBitmap(width, height, bitmap.getConfig());
            Canvas canvas = new Canvas(merged);
            Matrix matrix = new Matrix();
            // Example: a 100x200 bitmap and a 300x50 overlay give a 300x200 canvas. The bitmap is
            // stretched 3x horizontally and the overlay 4x vertically, and the overlay is drawn
            // last, so it covers the bitmap.
            matrix.preScale(((float) width) / bitmap.getWidth(), ((float) height) / bitmap.getHeight());
            canvas.drawBitmap(bitmap, matrix, null);
            Matrix matrix2 = new Matrix();
            matrix2.preScale(((float) width) / overlay.getWidth(), ((float) height) / overlay.getHeight());
            canvas.drawBitmap(overlay, matrix2, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return merged != null ? merged : bitmap;
    }

    public static Bitmap decodeBase64Image(String base64String) {
        return decodeBase64ImageWithFallback(base64String, null);
    }

    /**
     * @param base64String            The image you are trying to get
     * @param fileContentFallbackData fallback
     * @return Bitmap image
     */
    public static Bitmap decodeBase64ImageWithFallback(String base64String, String fileContentFallbackData) {
        byte[] decodedString;
        try {
            if (base64String.startsWith("image/png;base64,")) {
                // 17 is the length of the image/png;base64, prefix.
                base64String = base64String.substring(17);
            }
            if (fileContentFallbackData != null && fileContentFallbackData.startsWith("image/png;base64,")) {
                fileContentFallbackData = fileContentFallbackData.substring(17);
            }
            // Only the part before the padding is decoded
            decodedString = Base64.decode(base64String.split("=")[0], Base64.NO_PADDING);
        } catch (Exception e) {
            // Reached on a null base64String or an invalid Base64 payload. A null or empty
            // fallback yields null, and a malformed fallback throws from this block.
            if (fileContentFallbackData != null && !fileContentFallbackData.isEmpty()) {
                decodedString = Base64.decode(fileContentFallbackData, 0);
            } else {
                return null;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap tmpImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
        // decodeByteArray returns null for bytes that aren't an image, so the fallback gets a
        // second try even when the primary string decoded cleanly as Base64.
        if (tmpImage == null && fileContentFallbackData != null) {
            decodedString = Base64.decode(fileContentFallbackData, 0);
            tmpImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
        }
        return tmpImage;
    }

}
