package pool

/**
 * A fixed size, array based object pool.
 * When the pool is full, a released object is not kept.
 * This implementation is not thread safe; for a thread safe one use [SynchronizedObjectPool].
 *
 * @see [acquire]
 * @see [release]
 */
open class BoundedObjectPool(maxSize: Int) : ObjectPool {

    /**
     * Count of stored objects; slots 0 until size hold them, and every slot from size up is null.
     */
    private var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    private val elements = arrayOfNulls<Any>(maxSize)

    private operator fun contains(element: Any) = elements.any { it === element }

    override fun acquire(): Any? {
        val size = size
        if (size > 0) {
            val last = size - 1
            val result = elements[last]
            // Clear the slot so the pool no longer holds a handed-out object. Objects come back
            // last-in, first-out.
            elements[last] = null
            this.size = size - 1
            return result
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        // Identity scan of every slot, so releasing an object twice throws instead of letting two
        // callers share it.
        check(!contains(instance)) { "Already in the pool!" }
        val size = size
        val elements = elements
        if (size < elements.size) {
            elements[size] = instance
            this.size = size + 1
            return true
        }
        return false
    }
}
