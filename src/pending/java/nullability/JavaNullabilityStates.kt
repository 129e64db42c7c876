/*
 * Answers the report level for a qualified name by resolving it against the given states map. Each
 * result is memoized in lock-based storage, so repeated lookups reuse it.
 */
package nullability

import app.names.FqName
import app.names.FqNameResolver
import storage.LockBasedStorageManager

class JavaNullabilityStates(val states: Map<FqName, ReportLevel>) : NullabilitySettings {
    override fun getStateFor(fqName: FqName): ReportLevel? = statesCache(fqName)

    private val storage = LockBasedStorageManager("Java nullability annotation states")
    private val statesCache = storage.createMemoizedFunction {
        fqName: FqName ->
        FqNameResolver.resolve(fqName, states)
    }
}
