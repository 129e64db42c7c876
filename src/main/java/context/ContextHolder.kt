/*
 * Holds one Android Context and exposes it as a read-only public property.
 */
package context

import android.content.Context

class ContextHolder(val context: Context)
