/*
 * Reports free space in megabytes on the app's external files directory and on the internal data
 * directory, and deletes cached JPEG files from the external files directory. Free space is read
 * through StatFs on each call, and hasEnoughSpace requires both locations to have room. The
 * context is set by the constructor or by StorageHelperMembersInjector.
 */
package app.support;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageHelper {

    Context context;
    /**
     * 2^20 bytes, so results are binary megabytes.
     */
    private final float bytesPerMegabyte = 1048576f;

    public StorageHelper(Context context) {
        this.context = context;
    }

    private float getAvailableMegabytes(File storagePath) {
        long availableBytes = 0;

        if (null != storagePath) {
            try {
                StatFs st = new StatFs(storagePath.getPath());
                // For example, a block size of 4096 with 262144 free blocks gives 1073741824
                // bytes, which is 1024 MB.
                availableBytes = st.getBlockSizeLong() * st.getAvailableBlocksLong();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // A null path or a StatFs failure leaves the byte count at 0, so the result is 0 MB.
        return availableBytes / bytesPerMegabyte;
    }

    public static void deleteCachedJpegs(Context context) {
        // Returns without deleting anything unless external storage is mounted for reading and
        // writing.
        if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return;
        }
        final File cacheDir = context.getExternalFilesDir(null);
        if (!(cacheDir != null && cacheDir.exists())) {
            return;
        }
        final File[] files = cacheDir.listFiles();
        if (files != null) {
            for (final File file : files) {
                try {
                    // Only top-level files whose names end in lower-case ".jpeg" are deleted;
                    // ".jpg" files and subdirectories are left, and a failed delete is not
                    // reported.
                    if (file.getName().endsWith(".jpeg")) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public float getExternalAvailableMb() {
        return getAvailableMegabytes(context.getExternalFilesDir(null));
    }

    public float getInternalAvailableMb() {
        return getAvailableMegabytes(Environment.getDataDirectory());
    }

    public boolean hasEnoughSpace(float requiredMb) {
        // Both checks are strict and both locations are queried; for example, 100 MB required with
        // 150 MB external and 80 MB internal gives false.
        boolean result = requiredMb < getExternalAvailableMb();
        result = requiredMb < getInternalAvailableMb() && result;
        return result;
    }
}
