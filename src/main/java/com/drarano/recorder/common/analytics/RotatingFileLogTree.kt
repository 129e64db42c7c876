package com.drarano.recorder.common.analytics

import android.util.Log
import com.drarano.recorder.RecorderApplication
import com.drarano.recorder.data.models.api.UTDate
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import timber.log.Timber

/**
 * Writes log lines to two files in the app files directory, alternating between them once one
 * exceeds MAX_FILE_SIZE. At most about two files' worth of history is kept.
 */
class RotatingFileLogTree : Timber.Tree() {

    private var currentFile: File? = null
    private var currentIndex: Int = 0
    private var outputStream: OutputStream? = null

    init {
        openCurrentLogFile()
    }

    /**
     * Check if the log file needs to be rotated.  If so, the current file is closed and a new file
     * is created, while retaining the previous file of the same size.
     */
    private fun rotateIfNeeded() {
        val length = if (currentFile != null) currentFile!!.length() else 0L
        // The size is checked before writing, so a file can end up one line past the limit.
        if (length > MAX_FILE_SIZE) {
            // file reached max size - start up the new one, rotating between 1 & 2
            openCurrentLogFile()
        } else if (currentFile != null && !currentFile!!.exists()) {
            // the file was removed while open, so the stream is closed and a new file opened
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            openCurrentLogFile()
        }
    }

    /**
     * Opens the more recently modified of the two log files, switching to the other (cleared) file
     * when it has grown beyond the maximum size.
     */
    private fun openCurrentLogFile() {
        val path1 = RecorderApplication.getOrCreate().getFilesDir().toString() + "/ut_log_1" + ".txt"
        val path2 = RecorderApplication.getOrCreate().getFilesDir().toString() + "/ut_log_2" + ".txt"

        val log1 = File(path1)
        val log2 = File(path2)

        // The more recently modified file is the one to continue. Equal times pick file 1.
        if (log1.exists() && log2.exists()) {
            if (log1.lastModified() < log2.lastModified()) {
                currentFile = log2
                currentIndex = 2
            } else {
                currentFile = log1
                currentIndex = 1
            }
        } else {
            // for whatever reason, only one or the other file exists, or we haven't rotated yet, use the first
            currentFile = log1
            currentIndex = 1
        }

        try {
            // file just isn't clearing out, then delete and rotate
            if (currentFile!!.length() > MAX_FILE_SIZE) {
                // The previous stream is closed before it is replaced so its file handle is
                // released.
                if (outputStream != null) {
                    outputStream!!.close()
                }
                if (currentIndex == 1) {
                    currentFile = log2
                    currentIndex = 2
                } else {
                    currentFile = log1
                    currentIndex = 1
                }
                currentFile!!.delete()
            }
            // Opened in append mode so lines written before a restart are kept.
            outputStream = FileOutputStream(currentFile, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    @Synchronized
    private fun writeLine(line: String) {
        // If no stream could be opened earlier, opening is retried on each write. Until it
        // succeeds, lines are dropped by the safe calls below.
        if (outputStream == null) {
            openCurrentLogFile()
        } else {
            rotateIfNeeded()
        }

        try {
            val logDate = UTDate()

            // The extra 20 characters leave room for the date and tab.
            val datedLine = StringBuilder(line.length + 20)
            datedLine.append(logDate.toLogDate())
            datedLine.append(TAB)
            datedLine.append(line)
            // Prevents a blank line when the caller's text already ends with a newline.
            if (!line.endsWith(NEWLINE)) {
                datedLine.append(NEWLINE)
            }

            outputStream?.write(datedLine.toString().toByteArray())
            // Flushed on every line so the file holds everything written so far.
            outputStream?.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Only ERROR, WARN, INFO and ASSERT are written, and VERBOSE and DEBUG are dropped. The
     * incoming category is replaced by a one-letter level, and the throwable's message is appended
     * after a space, so an error gives "E: upload failed timeout".
     */
    protected override fun log(priority: Int, category: String?, log: String, t: Throwable?) {
        var log = log
        val throwable = t
        var logCategory = category

        when (priority) {
            Log.ERROR -> {
                logCategory = "E"
                log = log + " " + (throwable?.message ?: "")
                writeLine(logCategory + ": " + log)
            }

            Log.WARN -> {
                logCategory = "W"
                log = log + " " + (throwable?.message ?: "")
                writeLine(logCategory + ": " + log)
            }

            Log.INFO -> {
                logCategory = "I"
                log = log + " " + (throwable?.message ?: "")
                writeLine(logCategory + ": " + log)
            }

            Log.ASSERT -> {
                logCategory = "A"
                log = log + " " + (throwable?.message ?: "")
                writeLine(logCategory + ": " + log)
            }
        }
    }

    companion object {


        private val NEWLINE = "\n"
        private val TAB = "\t"
        private val SEPARATOR = "=========================================================================="
        /**
         * 300 KiB, which is 307200 bytes, per file.
         */
        private val MAX_FILE_SIZE = (300 * 1024).toLong()

        fun getSeparator(): String {
            return SEPARATOR
        }
    }
}
