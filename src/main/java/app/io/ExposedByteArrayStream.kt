/*
 * Exposes a byte output stream's internal backing array, including unused capacity.
 */
package app.io

import java.io.ByteArrayOutputStream

private class ExposedByteArrayStream(initialSize: Int) : ByteArrayOutputStream(initialSize) {
    val buffer: ByteArray
        get() = buf
}
