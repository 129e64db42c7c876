/*
 * Handles a datastore CorruptionException by returning whatever the supplied function builds from
 * it.
 */
package storage

import androidx.datastore.core.CorruptionException

class ProduceNewDataCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T,
) : R1.a_2<T> {

    override suspend fun a(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
