/*
 * Reads a version as a count followed by that many big-endian ints, and wraps the numbers in the
 * inherited base type.
 */
package app.metadata

import java.io.DataInputStream
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : ye.a_2(*numbers) {

    val isCompatible : Boolean
        get() = f(VERSION_1_0_7)

    companion object {
        @JvmField
        val VERSION_1_0_7 = MetadataVersion(1, 0, 7)

        @JvmField
        val EMPTY = MetadataVersion()

        fun readFrom(stream: InputStream): MetadataVersion {
            val dataInput = DataInputStream(stream)
            val n = dataInput.readInt()
            // For n = 3 followed by 1, 0, 7 this yields version 1.0.7; an n of zero or less yields
            // no numbers, since the range is empty.
            val array = (1..n).map { dataInput.readInt() }.toIntArray()
            return MetadataVersion(*array)
        }
    }
}
