package app.appstart

import android.os.Handler
import android.os.Looper
import android.widget.ImageView

/**
 * Steps an ImageView through the levels 0 to frameCount - 1 of its drawable, one level per
 * frameDelay milliseconds, until stopped.
 */
class AnimationController private constructor(private val imageView: ImageView) {

    private val handler = Handler(Looper.getMainLooper())
    private var frameCount = 1
    private var frameDelay = 0L
    private var frame = 0

    private val step = object : Runnable {
        override fun run() {
            imageView.setImageLevel(frame)
            frame = (frame + 1) % frameCount
            handler.postDelayed(this, frameDelay)
        }
    }

    fun configure(frameCount: Int, frameDelay: Int) {
        this.frameCount = maxOf(frameCount, 1)
        this.frameDelay = frameDelay.toLong()
    }

    fun start() {
        stop()
        frame = 0
        handler.post(step)
    }

    fun stop() {
        handler.removeCallbacks(step)
    }

    companion object {
        @JvmStatic
        fun create(imageView: ImageView) = AnimationController(imageView)
    }
}
