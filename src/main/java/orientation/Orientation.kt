package orientation

/** The device orientation reported by OrientationBroadcastReceiver. */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE
}
