/*
 * Parses stored preferences from a stream into a PreferenceMap. A malformed proto is rethrown as
 * DataStore's CorruptionException with the parse error as its cause, which is the exception a
 * ReplaceFileCorruptionHandler reacts to.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import java.io.InputStream

internal abstract class PreferencesSerializer {
    companion object {
        // Reads the stored preferences proto; unreadable data is reported as corruption.
        @Throws(CorruptionException::class)
        fun readFrom(input: InputStream): PreferenceMap {
            try {
                return PreferenceMap.parseFrom(input)
            } catch (e: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", e)
            }
        }
    }
}
