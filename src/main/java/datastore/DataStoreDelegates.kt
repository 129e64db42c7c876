/*
 * Builds a read-only delegate for Context properties that hands out a preferences DataStore stored
 * under name. Defaults: no corruption handler, no migrations, and an IO scope whose SupervisorJob
 * stops one failed child from cancelling the rest. Each call makes its own delegate and scope.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty

fun createDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { listOf() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    return PreferenceDataStoreDelegate(
        name,
        corruptionHandler,
        produceMigrations,
        scope
    )
}
