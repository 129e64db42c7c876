/*
 * Serializes a JSON event to bytes and passes them to a batch writer, returning whether the write
 * succeeded.
 */
package data.writer

import app.protocol.BatchWriter
import app.protocol.InternalLogger
import app.serialization.Serializer
import app.serialization.toByteArray
import app.storage.EventWriter
import com.google.gson.JsonObject

internal class JsonEventWriter(
    private val serializer: Serializer<JsonObject>,
    private val internalLogger: InternalLogger
) : EventWriter<JsonObject> {

    override fun write(writer: BatchWriter, element: JsonObject): Boolean{
        return writeJson(writer, element)
    }

    private fun writeJson(eventBatchWriter: BatchWriter, jsonObject: JsonObject): Boolean {
        // A failed serialization yields null and returns false before the lock is taken; after
        // that, writes on one instance reach the batch writer one at a time.
        val data = serializer.toByteArray(jsonObject, internalLogger) ?: return false
        synchronized(this) {
            if (!eventBatchWriter.write(data, null)) {
                return false
            }
            return true
        }
    }
}
