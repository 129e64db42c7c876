package app.io

import java.io.File

internal fun formatFileException(
    original: File,
    other: File?,
    reason: String?
): String {
    val message = buildMessage(original, other, reason)
    return message
}

/**
 * Yields "a -> b: why". The arrow part and the reason part are each dropped when null.
 */
private fun buildMessage(original: File, other: File?, reason: String?): String {
    val result = StringBuilder(original.toString())
    if (other != null) result.append(" -> " + other)
    if (reason != null) result.append(": " + reason)
    val str = result.toString()
    return str
}
