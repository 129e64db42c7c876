/*
 * Builds an error message from a file, an optional second file after an arrow, and an optional
 * reason after a colon.
 */
package app.io

import java.io.File

internal fun formatFileException(
    original: File,
    other: File?,
    reason: String?
): String {
    return buildMessage(original, other, reason)
}

private fun buildMessage(original: File, other: File?, reason: String?): String {
    val result = StringBuilder(original.toString())
    if (other != null) result.append(" -> " + other)
    if (reason != null) result.append(": " + reason)
    return result.toString()
}
