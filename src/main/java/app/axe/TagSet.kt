/*
 * Keeps a sorted, duplicate-free set of trimmed tag strings in which "::" separates tags. Each add
 * goes through addTag, which splits delimited input into single tags, and toString joins them back
 * with "::" in sorted order.
 */
package app.axe

import java.util.TreeSet

class TagSet : TreeSet<String>() {

	override fun add(element: String): Boolean {
		return addTag(element)
	}

	fun addTag(s: String): Boolean {
		// Characters at or below space are stripped, so whitespace-only input ends up empty and is
		// rejected.
		val trimmed = s.trim { it <= ' ' }
		if (trimmed.isEmpty()) return false
		val delimited = trimmed.contains("::")
		if(delimited) {
			System.err.println("Axe DevTools Android: Adding a tag including this demlimiter: '::' would split the tag into more tags.")
			addDelimited(trimmed)
			// Reports true even if no piece was new.
			return true
		}
		else {
			return super.add(s.trim { it <= ' ' })
		}
	}

	override fun contains(element: String): Boolean {
		return containsTag(element)
	}

	fun addDelimited(tags: String?): Int {
		if (tags == null) return 0
		return addAllTags(tags.trim { it <= ' ' }.split("::").toTypedArray())
	}

	fun addAllTags(tags: Array<String>?): Int {
		if (tags == null) return 0
		for (t in tags) {
			addTag(t)
		}
		// Counts the pieces given, stored or not.
		return tags.size
	}

	fun containsTag(s: String): Boolean {
		return super.contains(s)
	}

	fun tagCount(): Int {
		return super.size
	}

	fun removeTag(s: String): Boolean {
		return super.remove(s)
	}

	override fun remove(element: String): Boolean {
		return removeTag(element)
	}

	override val size: Int
		get() = tagCount()

	override fun toString(): String {
		val sb = StringBuilder()
		for (t in this) {
			if (sb.isNotEmpty()) sb.append("::")
			sb.append(t)
		}
		return sb.toString()
	}

	companion object
}
