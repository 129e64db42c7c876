package app.appstart

/**
 * Frame count and per-frame delay of a frame animation.
 */
class AnimationParams {
    @JvmField var frameCount = 0
    @JvmField var frameDelay = 0

    /** The waiting-for-Wi-Fi animation: four frames, 300 ms each. */
    fun init() {
        frameCount = 4
        frameDelay = 300
    }
}
