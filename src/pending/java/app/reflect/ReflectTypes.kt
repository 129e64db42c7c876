/*
 * Adds a rawType() extension that forwards any Type to Types.getRawType.
 */
package app.reflect

import app.reflect.Types
import java.lang.reflect.Type

fun Type.rawType(): Class<*> = Types.getRawType(this)
