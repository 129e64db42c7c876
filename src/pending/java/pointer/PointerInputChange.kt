package pointer

import androidx.compose.ui.geometry.Offset

/**
 * A change of a pointer between two input events: its current and previous state,
 * the pointer type, its history and whether it has been consumed.
 */
class PointerInputChange internal constructor(
    val id: PointerId,
    val uptimeMillis: Long,
    val position: Offset,
    val pressed: Boolean,
    val pressure: Float,
    private val previousUptimeMillis: Long,
    val previousPosition: Offset,
    val previousPressed: Boolean,
    isInitiallyConsumed: Boolean,
    val type: PointerType = PointerType.PointerTypeDefault,
    val scrollDelta: Offset = Offset.Zero,
) {
    // The embedded consumption holder. Copies made through [copy] share it with this change.
    private var consumption: PointerConsumption = PointerConsumption(
        isInitiallyConsumed,
        isInitiallyConsumed
    )

    /**
     * Null until the secondary constructor sets it, so changes built by the primary constructor
     * report an empty history.
     */
    private var _historical: List<HistoricalChange>? = null

    // Exposed read-only; empty when no history was given.
    val historical: List<HistoricalChange>
        get() = _historical ?: emptyList()

    // Expose timestamp read only
    var timestamp: Offset = Offset.Zero
        /**
         * Only the secondary constructor assigns this; copy passes it through, so it is
         * Offset.Zero unless given there.
         */
        private set

    /**
     * Adds history and timestamp to the primary constructor. The consumption holder it creates
     * from isInitiallyConsumed is replaced when the instance comes from copy.
     */
    internal constructor(
        id: PointerId,
        uptimeMillis: Long,
        position: Offset,
        pressed: Boolean,
        pressure: Float,
        previousUptimeMillis: Long,
        previousPosition: Offset,
        previousPressed: Boolean,
        isInitiallyConsumed: Boolean,
        type: PointerType,
        historical: List<HistoricalChange>,
        scrollDelta: Offset,
        timestamp: Offset
    ) : this(
        id,
        uptimeMillis,
        position,
        pressed,
        pressure,
        previousUptimeMillis,
        previousPosition,
        previousPressed,
        isInitiallyConsumed,
        type,
        scrollDelta
    ) {
        _historical = historical
        this.timestamp = timestamp
    }

    /**
     * True if this pointer has been consumed, either as a whole or as a down change.
     */
    val isConsumed: Boolean
        get() = consumption.isConsumed || consumption.isDownChange

    /**
     * Mark this [PointerInputChange] as consumed.
     */
    fun consume() {
        // Both flags are set, though isConsumed is true if either one is; consuming through any
        // copy consumes every change sharing this holder.
        consumption.isConsumed = true
        consumption.isDownChange = true
    }

    /**
     * Return new instance of [PointerInputChange] with the given [historical] data and the
     * current pressure.
     */
    fun copyWithHistory(
        id: PointerId = this.id,
        uptimeMillis: Long = this.uptimeMillis,
        position: Offset = this.position,
        pressed: Boolean = this.pressed,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Offset = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: PointerType = this.type,
        historical: List<HistoricalChange>,
        scrollDelta: Offset = this.scrollDelta
    ): PointerInputChange {
        // Pressure is always kept from this change, and timestamp and consumption carry over
        // through copy.
        return copy(
            id = id,
            uptimeMillis = uptimeMillis,
            position = position,
            pressed = pressed,
            pressure = this.pressure,
            previousUptimeMillis = previousUptimeMillis,
            previousPosition = previousPosition,
            previousPressed = previousPressed,
            type = type,
            historical = historical,
            scrollDelta = scrollDelta
        )
    }

    /**
     * Timestamp has a default here but is not a parameter of copyWithHistory, which always keeps
     * the current one.
     */
    fun copy(
        id: PointerId = this.id,
        uptimeMillis: Long = this.uptimeMillis,
        position: Offset = this.position,
        timestamp: Offset = this.timestamp,
        pressed: Boolean = this.pressed,
        pressure: Float = this.pressure,
        previousUptimeMillis: Long = this.previousUptimeMillis,
        previousPosition: Offset = this.previousPosition,
        previousPressed: Boolean = this.previousPressed,
        type: PointerType = this.type,
        historical: List<HistoricalChange> = this.historical,
        scrollDelta: Offset = this.scrollDelta
    ): PointerInputChange {
        // false is passed because the fresh holder is thrown away at once and replaced by this
        // change's own holder.
        val pointerInputChange = PointerInputChange(
            id,
            uptimeMillis,
            position,
            pressed,
            pressure,
            previousUptimeMillis,
            previousPosition,
            previousPressed,
            false,
            type,
            historical,
            scrollDelta,
            timestamp
        )
        // The copy shares the consumption state, so consuming either one consumes both.
        pointerInputChange.consumption = this.consumption
        return pointerInputChange
    }

    override fun toString(): String {
        return "PointerInputChange(id=$id, uptimeMillis=$uptimeMillis, position=$position, pressed=$pressed" +
            ", pressure=$pressure, previousUptimeMillis=$previousUptimeMillis, previousPosition=$previousPosition" +
            ", previousPressed=$previousPressed, isConsumed=$isConsumed, type=$type, historical=$historical" +
            ",scrollDelta=$scrollDelta)"
    }
}
