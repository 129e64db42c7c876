/*
 * A VersionHolder that keeps one version string in an AtomicReference, starting at initialVersion,
 * so a value set on one thread is visible to reads on others.
 */
package device

import java.util.concurrent.atomic.AtomicReference

class VersionStore(initialVersion: String) : VersionHolder{
    private val value = AtomicReference(initialVersion)

    override fun setVersion(value: String) {
        this.value.set(value)
    }

    override fun getVersion(): String {
        return this.value.get()
    }
}
