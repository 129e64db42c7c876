/*
 * Reads an asset file into a UTF-8 string, or returns an empty string on an I/O failure.
 */
package com.drarano.recorder.common.utils.extensions

import android.content.Context
import java.io.IOException
import java.io.InputStream

fun Context.readJsonFileFromAssets(fileName: String): String {
    return try {
        val inputStream: InputStream = assets.open(fileName)
        // available() is taken as the full file length for a single read.
        val size: Int = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        String(buffer, Charsets.UTF_8)
    } catch (ex: IOException) {
        ex.printStackTrace()
        ""
    }
}
