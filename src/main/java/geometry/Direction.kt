package geometry

/** The way a triangle points. */
enum class Direction {
    NORTH,
    SOUTH,
    EAST,
    WEST
}
