/*
 * Plays a GIF resource with a small play/pause icon in the bottom-end corner; a tap anywhere
 * toggles playback. The resource and autoplay flag come from XML attributes, and the GIF loads on
 * the first pre-draw, once the view has a size. On API 28+ it is decoded into an
 * AnimatedImageDrawable used as the background; older versions delegate to a child GifView.
 * setPlaying keeps the icon, the fade timer and the animation in step.
 */
package com.zalviria.sdk.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.OneShotPreDrawListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.resources2.DrawableIds
import app.resources2.GifPlayerAttrs
import util.DimensionUtils

@SuppressLint("ResourceType")
internal class GifPlayerView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val playerImageView = ImageView(context)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fades the icon out; setPlaying schedules this 5 s after playback starts.
     */
    private val timerRunnable = Runnable {
        playerImageView.animate().alpha(0f).setDuration(300L)
    }
    /**
     * -1 means no resource, and setGifDrawable returns early for it.
     */
    private var gif: Int
    private var playing: Boolean
    private var imageSrc: GifView? = null

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, GifPlayerAttrs.attrs, 0, 0)
        gif = styledAttributes.getResourceId(GifPlayerAttrs.gifSrc, -1)
        playing = styledAttributes.getBoolean(GifPlayerAttrs.autoPlay, false)
        styledAttributes.recycle()

        playerImageView.apply {
            elevation = 10f
            setBackgroundColor(Color.TRANSPARENT)
            alpha = 0.8f
            setPadding(0, 0, 0, 0)
        }

        val play = LayoutParams(
            DimensionUtils.dpToPx(40),
            DimensionUtils.dpToPx(40))
        play.addRule(ALIGN_PARENT_END)
        play.addRule(ALIGN_PARENT_BOTTOM)
        play.marginEnd = 0
        play.bottomMargin = 0
        addView(playerImageView, play)

        // Each tap restores the icon's opacity before toggling, which undoes an earlier fade.
        setOnClickListener {
            playerImageView.alpha = 0.8f
            setPlaying(!playing)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            imageSrc = GifView(context, attrs)
            addView(imageSrc, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        // Loading waits for the first pre-draw so that measuredWidth is set.
        OneShotPreDrawListener.add(this) { setGifDrawable(gif) }
    }

    fun setGifDrawable(resourceId: Int) {
        gif = resourceId
        // The id is stored before the early return, so a call made while the width is 0 is picked
        // up by the pre-draw call.
        if (gif == -1 || measuredWidth == 0) return
        // API 28+ decodes the GIF off the main thread into an animated background; older versions use GifView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            GlobalScope.launch(Dispatchers.Default) {
                val src = ImageDecoder.createSource(resources, gif)
                // Decodes at the view's measured size, read while the decoder runs on the
                // background thread.
                val d = ImageDecoder.decodeDrawable(src) { decoder, _, _ ->
                    decoder.setTargetSize(measuredWidth, measuredHeight)
                }
                // The background and playback state are applied back on the main thread.
                GlobalScope.launch(Dispatchers.Main) {
                    background = d
                    setPlaying(playing)
                }
            }
        } else {
            imageSrc?.gifResource = resourceId
            setPlaying(playing)
        }
    }

    fun setPlaying(playing: Boolean) {
        this.playing = playing
        playerImageView.setImageResource(
            if (playing) DrawableIds.playingIcon
            else DrawableIds.pausedIcon)
        // Clearing all pending callbacks cancels any earlier fade, so only the latest play starts
        // a 5 s countdown, and pausing leaves the icon visible.
        handler.removeCallbacksAndMessages(null)
        if (playing) handler.postDelayed(timerRunnable, 5000L)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cast yields null before decoding finishes or when there is no GIF, so start and
            // stop are skipped; setGifDrawable reapplies the state after decoding.
            val d = background as? AnimatedImageDrawable
            if (playing) d?.start() else d?.stop()
        } else {
            if (playing) imageSrc?.resume()
            else imageSrc?.pause()
        }
    }
}
