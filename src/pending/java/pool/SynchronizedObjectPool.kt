/*
 * Runs every acquire and release of BoundedObjectPool under one shared lock, so calls from several
 * threads touch the array one at a time.
 */
package pool

class SynchronizedObjectPool(maxSize: Int) : BoundedObjectPool(maxSize) {

    private val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
