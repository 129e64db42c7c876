/*
 * Plays an animated GIF by decoding it into a Movie, from a raw resource or from a URL on a
 * background thread, and drawing one frame per pass. onMeasure scales the movie to fit the measure
 * spec and onLayout centres it; onDraw then draws the frame for the elapsed time and asks for the
 * next frame while the view is visible. pause and startTime hold the playback position, so pause()
 * and resume() freeze and continue the animation at the same frame. The visibility callbacks stop
 * or restart the redraw loop.
 */
package com.zalviria.sdk.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import java.io.IOException
import java.net.URL
import kotlin.math.max

class GifView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private var movie: Movie? = null
    private var startTime = 0L
    private var currentTime = 0
    private var offsetX = 0f
    private var offsetY = 0f
    private var scale = 0f
    var gifResource = -1
        set(movieResourceId) {
            field = movieResourceId
            movie = resources.openRawResource(gifResource).use { Movie.decodeStream(it) }
            requestLayout()
        }
    var gifUrlResource: String? = null
        set(gifUrlResource) {
            field = gifUrlResource
            // A null URL leaves the current movie in place.
            if (gifUrlResource != null) { //loads gif from URL
                Thread { loadMovieFromUrl(this) }.start()
            }
        }
    private var movieWidth = 0
    private var movieHeight = 0

    @Volatile
    private var pause = false
    private var visible = true
    private var pausable = false

    /**
     * Runs off the main thread; on an IOException the movie is left unchanged and no layout is
     * requested. requestLayout is posted to the main looper because view methods must run on the
     * UI thread.
     */
    private fun loadMovieFromUrl(gv: GifView) {
        try {
            gv.movie = URL(gifUrlResource).openStream().use { Movie.decodeStream(it) }
        } catch (e: IOException) {
            return
        }
        Handler(Looper.getMainLooper()).post { gv.requestLayout() }
    }

    /**
     * When pausable, a click on the view toggles between pause and resume.
     */
    fun setPausable(pausable: Boolean) {
        this.pausable = pausable
        if (pausable) {
            setOnClickListener { view -> togglePlayback(view) }
        } else {
            setOnClickListener(null)
        }
    }

    /**
     * Only sets the flag; unlike pause() and resume() it requests no redraw and does not rebase
     * startTime.
     */
    fun setPaused(paused: Boolean) {
        pause = paused
    }

    private fun togglePlayback(view: View?) {
        if (isPlaying()) pause() else resume()
    }

    /**
     * The canvas is scaled, so the centring offsets are divided by scale to stay in unscaled movie
     * coordinates.
     */
    private fun drawFrame(canvas: Canvas) {
        movie!!.setTime(currentTime)
        canvas.save()
        canvas.scale(scale, scale)
        movie!!.draw(canvas, offsetX / scale, offsetY / scale)
        canvas.restore()
    }

    private fun invalidateIfVisible() {
        if (visible) {
            postInvalidateOnAnimation()
        }
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // Forces software rendering for this view, which Movie drawing depends on.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        //loads gif or gifUrlResource, depending on which one is set
        if (gifResource != -1) movie = Movie.decodeStream(resources.openRawResource(gifResource)) else if (gifUrlResource != null) {
            Thread {
                movie = Movie.decodeStream(URL(gifUrlResource).openStream())
                Handler(Looper.getMainLooper()).post { requestLayout() }
            }.start()
        }
    }

    /**
     * Loops time over the movie length, or over 1000 ms when it reports 0; for example, with 2500
     * ms elapsed and a 1000 ms movie, frame time is 500.
     */
    private fun updateCurrentTime() {
        val now = SystemClock.uptimeMillis()
        if (startTime == 0L) { //first time
            startTime = now
        }
        val duration: Int = movie!!.duration()
        val relTime = if (duration == 0) 1000 else duration
        currentTime = ((now - startTime) % relTime).toInt()
    }

    fun isPlaying(): Boolean {
        return !pause
    }

    fun pause() {
        if (!pause) {
            pause = true
            invalidate()
        }
    }

    fun resume() {
        if (pause) {
            pause = false
            // Moves the start back by the paused position so playback continues there: paused at
            // 300 ms and resumed at uptime 10000 gives startTime 9700.
            startTime = SystemClock.uptimeMillis() - currentTime
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (movie != null) {
            if (!pause) {
                updateCurrentTime()
                drawFrame(canvas)
                // The next frame is requested only when visible, so the loop stops while hidden
                // and a visibility callback restarts it.
                invalidateIfVisible()
            } else {
                drawFrame(canvas)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        offsetX = (width - movieWidth) / 2f
        offsetY = (height - movieHeight) / 2f
        visible = visibility == VISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (movie != null) {
            val ww = movie!!.width()
            val hh = movie!!.height()
            // An UNSPECIFIED mode gives ratio 1. For a 200x100 movie in a 400x400 spec, the ratios
            // are 0.5 and 0.25, scale is 1/0.5 = 2, and the view measures 400x200.
            val widthRatio = if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
                ww.toFloat() / MeasureSpec.getSize(widthMeasureSpec)
            } else {
                1f
            }
            val heightRatio = if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
                hh.toFloat() / MeasureSpec.getSize(heightMeasureSpec)
            } else {
                1f
            }
            scale = 1.0f / max(widthRatio, heightRatio)
            movieWidth = (ww * scale).toInt()
            movieHeight = (hh * scale).toInt()
            setMeasuredDimension(movieWidth, movieHeight)
        } else setMeasuredDimension(suggestedMinimumWidth, suggestedMinimumHeight)
    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        visible = screenState == SCREEN_STATE_ON
        invalidateIfVisible()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visible = visibility == VISIBLE
        invalidateIfVisible()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        visible = visibility == VISIBLE
        invalidateIfVisible()
    }

    companion object {}

    init {
        initView(context, attrs, defStyle)
    }
}
