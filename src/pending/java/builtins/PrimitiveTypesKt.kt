/*
 * True only if De.e_2.x accepts the descriptor and its name is in allFqNames; a null name gives
 * false.
 */
package builtins

fun PrimitiveTypeFqNames.isPrimitiveTypeClass(classDescriptor: de.e_2): Boolean {
    return De.e_2.x(classDescriptor) &&
        allFqNames.contains(He.c_2.k(classDescriptor)?.g())
}
