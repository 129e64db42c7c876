/*
 * Captures the app's screen as JPEG images for session replay and gives each image's CRC32 value
 * to a SessionType. The pipeline built in the constructor runs onSubscribe on the Android main
 * thread. There it reads the WebView and focused view from the VideoRecorder and draws either the
 * WebView alone or a composite of window views into a Bitmap. observe passes each capture to
 * ImageProcessor.process on the computation scheduler, then to sessionType.createObservable. scale
 * must be set for WebView captures: with the default 0 the target size is 0 and captureWebView
 * returns null.
 */
package session.replay;

import app.recording.VideoRecorder;
import app.support.ReflectionUtils;
import dagger.Lazy;
import logging.Logger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SessionReplayCapture {

    /**
     * Views whose tag, as a string, equals this value ignoring case are left out of both the
     * bounds and the drawing in captureWindow; it is static and not final, so it can be reassigned
     * at run time.
     */
    public static String IGNORE_TAG = "com.zalviria.view.tag";
    /**
     * Resolved with get() on every use and cast to VideoRecorder, which supplies the web view,
     * focused view, view list, pause state and JPEG quality.
     */
    Lazy videoRecorderProvider;
    Logger logger;
    /**
     * Replaced from the recorder's focused view on every capture; when it is non-null, window
     * captures get a gray box over its area.
     */
    protected View headerView;
    /**
     * Factor from view pixels to bitmap pixels; captureWindow treats 0 as unscaled, but
     * captureWebView with 0 yields nothing.
     */
    public float scale;
    /**
     * Shared with canvas across window captures through obtainCanvas, and returned by
     * captureWindow itself rather than as a copy.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Observable pipeline;
    private final String tag = "UZSessionReplayCaptureBitmapObservable";
    /**
     * Top of the window's visible display frame, refreshed on each window capture and subtracted
     * from the header's window y.
     */
    private int statusBarHeight;
    private WebView webView;
    /**
     * True selects window capture, false selects WebView capture; maxSize caps the longer side of
     * a WebView capture, and a value of 0 or less turns the cap off.
     */
    private boolean fullPage;
    private int maxSize;

    /**
     * Unites the screen rects of shown, non-ignored views. It starts from an inverted rect so that
     * the first view sets every side, for example views at (0,0,100,50) and (0,50,100,200) give
     * (0,0,100,200).
     */
    private Rect computeCanvasBounds(Object[] views) {
        if (views != null) {
            Rect canvasSize = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
            for (int i = 0; i < views.length; i++) {
                Object object = views[i];
                // Each view gets its own try block, so one failing view is logged and the
                // remaining views still count.
                try {
                    if ((object instanceof View) && ((View) object).isShown() && !isIgnored((View) object)) {
                        Rect bounds = getGlobalRect((View) object);
                        canvasSize.left = Math.min(canvasSize.left, bounds.left);
                        canvasSize.right = Math.max(canvasSize.right, bounds.right);
                        canvasSize.top = Math.min(canvasSize.top, bounds.top);
                        canvasSize.bottom = Math.max(canvasSize.bottom, bounds.bottom);
                    }
                } catch (Exception e) {
                    logger.warn(this.tag, "L03E002", "SessionReplay error calculating canvas size");
                }
            }
            // An unchanged start rect means the array was empty or no view qualified, and null
            // tells captureWindow to draw nothing.
            return !canvasSize.equals(new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0)) ? canvasSize : null;
        }
        return null;
    }

    /**
     * Reuses bitmap and canvas while the size matches; a new size recycles the old bitmap and
     * rebinds the same canvas. On an exception the bitmap is dropped and null is returned.
     */
    private Canvas obtainCanvas(int width, int height) {
        try {
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                canvas = new Canvas(bitmap);
            } else if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                bitmap.recycle();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                canvas.setBitmap(bitmap);
            }

        } catch (Exception e) {
            // Only the bitmap is cleared; the next call then takes the bitmap == null branch and
            // builds a fresh canvas. Bitmap.createBitmap throws for a zero width or height, so a
            // zero-sized request ends here.
            if (bitmap != null)
                bitmap.recycle();

            bitmap = null;

            return null;
        }
        return canvas;
    }

    /**
     * Combines the size of the visible part with the on-screen origin of the whole view. For
     * example, a view at (10,80) whose visible part is 300x40 gives (10,80,310,120). A null view
     * gives an empty rect.
     */
    public static Rect getGlobalRect(View view) {
        Rect psoResult = new Rect();
        int[] location = new int[2];

        if (view == null) return psoResult;

        view.getGlobalVisibleRect(psoResult);
        view.getLocationOnScreen(location);

        return new Rect(location[0], location[1], psoResult.width() + location[0], location[1] + psoResult.height());
    }

    private boolean isIgnored(View sourceView) {
        // The tag is compared through toString, so a tag of any type can match; a view with a null
        // tag is never ignored.
        return sourceView.getTag() != null && sourceView.getTag().toString().equalsIgnoreCase(IGNORE_TAG);
    }


    /**
     * Turns captures into JPEG files named after their checksum; savedHashes records which
     * checksums have been written since the last clearHashes.
     */
    private class ImageProcessor {
        private final String tag = "UZSessionReplayBitmapProcessingObservable";
        public File outputDir;
        private HashSet savedHashes = new HashSet();

        private ImageProcessor() {
        }

        public Observable process(CaptureResult result) {
            return Observable.create(new Observable.OnSubscribe<CaptureResult>() {
                @Override
                public void call(Subscriber<? super CaptureResult> subscriber) {

                    // 1. Get compressed bitmap bytes
                    byte[] bytes = result.getBitmap() != null ? compressBitmap(result.getBitmap()) : null;

                    // 2. Compute CRC32 hash
                    String hash = bytes != null ? computeCrc(bytes) : null;

                    // 3. Save image, if necessary
                    if (hash != null && !savedHashes.contains(hash)) {
                        // The hash is recorded before the write, so a failed saveFile still counts
                        // as saved and is not retried until clearHashes runs.
                        savedHashes.add(hash);
                        saveFile(bytes, hash);
                    }

                    // Only the hash is emitted, with no bitmap, even when nothing was written; it
                    // is null if there was no bitmap or the CRC failed.
                    subscriber.onNext(new CaptureResult(null, hash));
                    subscriber.onCompleted();

                }

            }).subscribeOn(Schedulers.computation());
        }

        /**
         * Returns the unsigned 32-bit CRC as a decimal string from 0 to 4294967295; this string is
         * also the file name stem, and it is null if the update throws.
         */
        private String computeCrc(byte[] image) {
            try {
                Checksum crc = new CRC32();
                crc.update(image, 0, image.length);
                return Long.toString(crc.getValue());
            } catch (Exception e) {
                logger.debug(this.tag, "Some error getting CRC32");
            }
            return null;
        }

        private byte[] compressBitmap(Bitmap bitmap) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The recorder's getSize() value is used as the JPEG quality, which Bitmap.compress
            // takes in the range 0 to 100.
            int quality = ((VideoRecorder) videoRecorderProvider.get()).getSize();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            return stream.toByteArray();
        }

        private void saveFile(byte[] image, String hash) {
            // The ".jpeg" suffix must match the one deleteFiles looks for, or stale images would
            // not be removed.
            File outputFile = new File(outputDir, hash + ".jpeg");
            OutputStream out = null;
            try {
                // createNewFile returns false for an existing file, and the stream then overwrites
                // it.
                outputFile.createNewFile();
                out = new FileOutputStream(outputFile);
                out.write(image);
                out.flush();
                out.close();
            } catch (Exception e) {
                logger.warn(this.tag, "L03E006", "Could not write file '" + outputFile.getAbsolutePath() + "'. Error was: " + e.getMessage());
            } finally {
                // Closes the stream again for the path where write or flush threw before the close
                // in the try block.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        public void clearHashes() {
            if (savedHashes != null)
                savedHashes.clear();
        }

        /**
         * Deletes only .jpeg files directly inside outputDir and logs per-file errors without
         * stopping. savedHashes is left as is, so clearCache is needed as well before images with
         * known checksums are written again.
         */
        public void deleteFiles() {

            if (outputDir != null && outputDir.exists()) {
                File children[] = outputDir.listFiles();
                for (int i = 0; i < children.length; i++) {
                    try {
                        File child = children[i];
                        if (child.getName().endsWith(".jpeg"))
                            child.delete();
                    } catch (Exception e) {
                        logger.warn(this.tag, "L03E007", "Could not clear path '" + outputDir.getAbsolutePath() + "'. Error was: " + e.getMessage());
                    }
                }
            }

        }


        public void setOutputDir(File outputDir) {
            this.outputDir = outputDir;
        }
    }


    private ImageProcessor processor;

    /**
     * Draws on its own Canvas, so the shared canvas's transforms do not apply. Example: header at
     * window (0,100), status bar 24, scale 0.5, size 360x56 gives y 76, then rect (0,38,180,66),
     * and with top lifted 15 the final rect is (0,23,180,66).
     */
    private void drawHeaderPlaceholder(Bitmap bitmap) {
        if (headerView == null)
            return;

        Canvas canvas = new Canvas(bitmap);
        Paint grayPaint = new Paint();
        grayPaint.setColor(Color.GRAY);

        int[] xy = new int[2];
        headerView.getLocationInWindow(xy);
        xy[1] = xy[1] - statusBarHeight;

        RectF rect = new RectF(xy[0] * scale, xy[1] * scale, (xy[0] + headerView.getWidth()) * scale, (xy[1] + headerView.getHeight()) * scale);
        rect.top = rect.top - 15;
        canvas.drawRect(rect, grayPaint);

    }

    /**
     * Runs once per subscription. It refreshes webView and headerView before drawing and emits one
     * CaptureResult with an empty hash, whose bitmap may be null.
     */
    Observable.OnSubscribe onSubscribe = new Observable.OnSubscribe<CaptureResult>() {
        @Override
        public void call(Subscriber<? super CaptureResult> subscriber) {
            webView = ((VideoRecorder) videoRecorderProvider.get()).getWebView();
            headerView = ((VideoRecorder) videoRecorderProvider.get()).getFocusedView();
            Bitmap bmp;
            if (!fullPage) {
                bmp = captureWebView();
            } else {
                Activity activity = ((VideoRecorder) videoRecorderProvider.get()).getCoordinatorFactory().getPolicyState().getActivity();
                bmp = captureWindow(activity);
            }
            subscriber.onNext(new CaptureResult(bmp, ""));
            subscriber.onCompleted();
        }
    };

    /**
     * The pipeline is cold: each subscription made through observe triggers a new capture on the
     * main thread.
     */
    public SessionReplayCapture() {
        processor = new ImageProcessor();
        pipeline = Observable.create(onSubscribe).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void updateStatusBarHeight(Activity activity) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        this.statusBarHeight = rectangle.top;
    }

    /**
     * While recording is paused it draws every window root read by reflection; otherwise it draws
     * the recorder's view list. It returns the bitmap field on every path.
     */
    private Bitmap captureWindow(Activity activity) {
        Rect bounds;

        try {
            updateStatusBarHeight(activity);
            Object[] views;
            if (((VideoRecorder) videoRecorderProvider.get()).isRecordingPaused()) {
                views = getWindowViews(activity);
            } else {
                views = ((VideoRecorder) videoRecorderProvider.get()).getViewsToRecord();
            }

            bounds = computeCanvasBounds(views);
            if (bounds != null && views != null) {
                Canvas canvas;
                int state;
                // The size is scaled and truncated; for example, bounds of 1080x1920 at scale 0.5
                // ask for a 540x960 bitmap.
                if (scale != 0) {
                    canvas = obtainCanvas((int) (bounds.width() * scale), (int) (bounds.height() * scale));
                } else {
                    canvas = obtainCanvas(bounds.width(), bounds.height());
                }
                // The save here and the restore at the end keep this scale from carrying over to
                // the next capture on the reused canvas.
                state = canvas.save();
                if (scale != 0) {
                    canvas.scale(scale, scale);
                }
                for (int i = 0; i < views.length; i++) {
                    Object object = views[i];
                    try {
                        if ((object instanceof View) && ((View) object).isShown() && !isIgnored((View) object)) {

                            Rect position = getGlobalRect((View) object);
                            // Each view's translation is undone by its own save and restore, so
                            // offsets do not add up across views.
                            int viewState = canvas.save();
                            // The offset is taken from the union's top-left corner; with bounds
                            // top 24, a view at y 200 is drawn at y 176 before scaling.
                            int offsetX = position.left - bounds.left;
                            int offsetY = position.top - bounds.top;
                            canvas.translate(offsetX, offsetY);
                            ((View) object).draw(canvas);
                            canvas.restoreToCount(viewState);
                        }
                    } catch (Exception e) {
                        logger.warn(this.tag, "L03E002", "SessionReplay error managing canvas");
                    }
                }
                canvas.restoreToCount(state);
                // Drawn after the restore because drawHeaderPlaceholder computes its own
                // bitmap-pixel coordinates.
                drawHeaderPlaceholder(bitmap);
            }
        } catch (Exception e) {
            logger.warn(this.tag, "L03E003", "Exception on snapshot: " + e.getMessage());
        }
        return bitmap;
    }

    public void clearCache() {
        if (processor != null)
            processor.clearHashes();
    }

    public void clearImages() {
        if (processor != null)
            processor.deleteFiles();
    }

    public void configure(boolean fullPage, int maxSize) {
        this.fullPage = fullPage;
        this.maxSize = maxSize;
    }


    /**
     * concatMap keeps captures in order and waits for each processed result before the next; the
     * hash given to createObservable may be null.
     */
    public Observable observe(final SessionType sessionType) {
        return pipeline.concatMap(new Func1<CaptureResult, Observable>() {
            @Override
            public Observable call(CaptureResult result) {
                return processor.process(result).concatMap(new Func1<CaptureResult, Observable>() {
                    @Override
                    public Observable call(CaptureResult processed) {
                        return sessionType.createObservable(processed.getHash());
                    }
                });
            }
        });

    }

    /**
     * Reads platform window manager fields by reflection. It unwraps mWindowManager when the
     * manager's class is LocalWindowManager, then reads mGlobal, then mViews. A failed mGlobal
     * read, or an mViews value that is neither an array nor a List, leaves the empty array.
     */
    public Object[] getWindowViews(Activity activity) {
        Object viewsArray[] = new View[]{};

        Object windowManager = activity.getWindowManager();
        // Unwrap a LocalWindowManager to reach the window manager it wraps.
        if (windowManager.getClass().getSimpleName().equalsIgnoreCase("LocalWindowManager")) {
            try {
                windowManager = ReflectionUtils.getFieldValue(windowManager, "mWindowManager");
            } catch (Exception e) {
                logger.debug(this.tag, "Exception: " + e.getMessage());
            }
        }
        if (windowManager != null) {
            try {
                windowManager = ReflectionUtils.getFieldValue(windowManager, "mGlobal");
            } catch (Exception e) {
                logger.debug(this.tag, "Exception: " + e.getMessage());
                windowManager = null;
            }
        }
        if (windowManager != null) {
            try {
                Object viewsTemp = ReflectionUtils.getFieldValue(windowManager, "mViews");
                if (viewsTemp instanceof Object[]) {
                    viewsArray = (Object[]) viewsTemp;
                } else if (viewsTemp instanceof List<?>) {
                    viewsArray = ((List<?>) viewsTemp).toArray();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return viewsArray;
    }

    /**
     * Captures an image of a {@link WebView}.
     *
     * @return A {@link Bitmap} object with the visible content of the {@link WebView} or null if
     * it has no size.
     */
    public Bitmap captureWebView() {
        // The target size is the view size times scale, rounded up. When the longer side exceeds a
        // positive maxSize, that side becomes maxSize and the other side shrinks by the same
        // ratio. Example: 1080x1920 at scale 1 with maxSize 800 gives height 800, ratio about
        // 0.4167, and width 450.
        int webViewHeight = webView.getHeight();
        int webViewWidth = webView.getWidth();
        float auxSize = scale;
        if (webViewHeight == 0 || webViewWidth == 0) {
            return null;
        }
        // bigI is the height and bigJ the width, matching the createBitmap argument order below.
        int bigI = (int) Math.ceil(webViewHeight * auxSize);
        int bigJ = (int) Math.ceil(webViewWidth * auxSize);
        // Both checks use a strict greater-than, so a square capture is never capped.
        if (bigJ > maxSize && bigJ > bigI && maxSize > 0) {
            bigJ = maxSize;
            float webViewRelation = maxSize * 1f / webView.getWidth();
            bigI = (int) (webView.getHeight() * webViewRelation);
            auxSize = webViewRelation;
        }
        if (bigI > maxSize && bigI > bigJ && maxSize > 0) {
            bigI = maxSize;
            float webViewRelation = maxSize * 1f / webView.getHeight();
            bigJ = (int) (webView.getWidth() * webViewRelation);
            auxSize = webViewRelation;
        }
        if (bigI <= 0 || bigJ <= 0) {
            return null;
        }
        // Unlike window capture, each WebView capture gets a new bitmap that the caller owns.
        Bitmap bitmapOrig = Bitmap.createBitmap(bigJ, bigI, Bitmap.Config.RGB_565);
        Canvas canvasOrig = new Canvas(bitmapOrig);
        int scrollX = webView.getScrollX();
        int scrollY = webView.getScrollY();
        canvasOrig.scale(auxSize, auxSize);
        // Translating by the negative scroll offset puts the part visible at the current scroll
        // position at the bitmap origin.
        canvasOrig.translate(-scrollX, -scrollY);
        webView.draw(canvasOrig);
        return bitmapOrig;
    }

    /**
     * Sets the folder ImageProcessor saves into and deleteFiles clears.
     */
    public void setOutputDir(File outputDir) {
        processor.setOutputDir(outputDir);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
