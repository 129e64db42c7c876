package app.files

import android.content.Context
import android.media.MediaMetadataRetriever
import logging.Logger
import java.io.File

object FileUtils {

    /**
     * A recorded clip is valid when it is a non-empty file whose duration the media framework can
     * read; a clip cut short by a crash is not. Invalid clips are logged and skipped.
     */
    @JvmStatic
    fun isValidFile(context: Context, file: File, log: Logger): Boolean {
        if (!file.isFile || file.length() == 0L) {
            log.warn("FileUtils", "L15E031", "Skipping empty clip: ${file.name}")
            return false
        }
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, android.net.Uri.fromFile(file))
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null
        } catch (e: RuntimeException) {
            log.warn("FileUtils", "L15E031", "Skipping unreadable clip: ${file.name} ${e.message}")
            false
        } finally {
            retriever.release()
        }
    }
}
