/*
 * An integer rectangle built from two x and two y coordinates given in any order. The constructor
 * sorts each pair into left/right and top/bottom. Ordering, equality and hashing all use these
 * four normalized edges, so Rect2(5, 1, 9, 2) equals Rect2(1, 5, 2, 9).
 */
package app.layout

/**
 * Rectangle with normalized edges, ordered by top, left, bottom, then right.
 */
class Rect2(
    x1: Int, x2: Int,
    y1: Int, y2: Int) : Comparable<Rect2> {

    val left = if (x1 < x2) x1 else x2
    val right = if (x1 < x2) x2 else x1
    val top = if (y1 < y2) y1 else y2
    val bottom = if (y1 < y2) y2 else y1

    /**
     * Compares the edges one after another, moving to the next edge only on a tie: top, then left,
     * then bottom, then right.
     */
    fun compareRect(other: Rect2): Int {
        return top.compareTo(other.top).let {
            if (it == 0) {
                left.compareTo(other.left).let { next ->
                    if (next == 0) {
                        bottom.compareTo(other.bottom).let { next1 ->
                            if (next1 == 0) {
                                right.compareTo(other.right)
                            } else next1
                        }
                    } else next
                }
            } else it
        }
    }

    override fun compareTo(other: Rect2): Int {
        return compareRect(other)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Rect2) {
            return false
        }
        return other.compareRect(this) == 0
    }

    override fun hashCode(): Int {
        return ((left * 31 + right) * 31 + top) * 31 + bottom
    }

    override fun toString(): String {
        return "Rect($left, $top  - $right, $bottom)"
    }
}
