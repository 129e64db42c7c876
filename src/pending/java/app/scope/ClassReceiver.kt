/*
 * Acts as the receiver for a class, typed by its descriptor's default type. Two receivers are
 * equal exactly when their descriptors are equal, and hashCode follows the descriptor to match.
 */
package app.scope

import descriptors.ClassDescriptor
import types.KotlinType

open class ClassReceiver(final override val classDescriptor: ClassDescriptor, outerReceiver: ClassReceiver?) : Receiver, TypeProvider {
    /**
     * A receiver created without an outer receiver uses itself as its outer context.
     */
    private val outerContext: ClassReceiver = outerReceiver ?: this
    private val descriptor: ClassDescriptor = classDescriptor

    override fun getType(): KotlinType {
        return classDescriptor.defaultType
    }

    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassReceiver)?.classDescriptor
    }

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{${getType()}}"
    }
}
