/*
 * Top-level ClassIds built from h_2.NUMBER_TYPES mapped through j_2.c plus three more names;
 * duplicates are merged into one set.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.name.ClassId
import builtins.h_2
import builtins.j_2

object PrimitiveTypeFqNames {
    val fqNames: Set<ClassId> = h_2.NUMBER_TYPES
        .map { j_2.c(it) }
        .plus(j_2.a_2.h.l())
        .plus(j_2.a_2.j.l())
        .plus(j_2.a_2.s.l()).mapTo(mutableSetOf()) { ClassId.topLevel(it) }

    val allFqNames: Set<ClassId>
        get() = fqNames
}
