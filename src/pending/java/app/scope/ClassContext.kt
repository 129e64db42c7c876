/*
 * Holds the scope for a class: its descriptor and an optional name resolver. The receiver type and
 * outer context go to BaseContext, and toString shows the type and the descriptor.
 */
package app.scope

import app.names.NameResolver
import descriptors.ClassDescriptor
import types.ReceiverType

class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: ReceiverType,
    private val typeContext: NameResolver?,
    outerContext: Receiver?) : BaseContext(receiverType, outerContext), Context {

    override fun getTypeContext() = typeContext

    override fun toString(): String {
        return "${getType()}: Ctx { $classDescriptor }"
    }
}
