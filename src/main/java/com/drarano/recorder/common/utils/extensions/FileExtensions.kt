/*
 * Manages per-study folders inside a "screen_recorder_cache" directory. createStudyFolder expects
 * the cache folder as its receiver. getStudyFolder and removeStudyFolder take the cache folder's
 * parent and build the "screen_recorder_cache/<uuid>" path themselves.
 */
package com.drarano.recorder.common.utils.extensions

import java.io.File
import java.io.IOException

fun File.createOrGetCacheFolder(): File {
    val directory = File(this, "screen_recorder_cache")
    if (!directory.exists()) {
        // mkdir creates one level only, so the receiver must already exist. Its result is not
        // checked.
        directory.mkdir()
    }
    return directory
}

fun File.createStudyFolder(studyUUID: String): File {
    val directory = File(this, studyUUID)
    if (!directory.exists()) {
        directory.mkdir()
    }
    return directory
}

/**
 * Copies, then deletes the source, and overwrites any same-named file. On IOException the source
 * stays, and the source path is returned.
 */
fun File.moveToStudyFolder(destinationDir: File): String {
    val newFile = File(destinationDir, this.name)
    try {
        this.copyTo(newFile, true)
        this.delete()
    } catch (e: IOException) {
        e.printStackTrace()
        return this.absolutePath
    }
    return newFile.absolutePath
}

fun File.getStudyFolder(studyUuid: String): File? {
    // Creates the cache folder as a side effect, even when the method returns null.
    val cacheFile = this.createOrGetCacheFolder()
    val video = File(cacheFile, studyUuid)
    if (video.exists() && video.isDirectory) {
        return video
    }
    return null
}

fun File.removeStudyFolder(studyUUID: String) {
    val studyFolder = File(this, "screen_recorder_cache/$studyUUID")
    if (studyFolder.exists() && studyFolder.isDirectory) {
        studyFolder.deleteRecursively()
    }
}

fun File.deleteAllFilesInFolder() {
    this.listFiles()?.forEach {
        // Only direct children are removed. File.delete leaves non-empty subdirectories in place.
        it.delete()
    }
}

fun File.isFolderEmpty(): Boolean {
    return if (this.exists() && this.isDirectory) {
        val files = this.listFiles()
        // listFiles returns null on an I/O error, which also counts as empty.
        files.isNullOrEmpty()
    } else {
        false
    }
}
