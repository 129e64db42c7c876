/*
 * Holds the scope for one declaration descriptor with an optional name resolver. The receiver type
 * and outer context go to BaseContext, and toString shows only the descriptor.
 */
package app.scope

import app.names.NameResolver
import descriptors.DeclarationDescriptor
import types.ReceiverType

internal class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: ReceiverType,
    private val typeContext: NameResolver?,
    outerContext: Receiver?) : BaseContext(receiverType, outerContext), Context {

    override fun getTypeContext() = typeContext

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }
}
