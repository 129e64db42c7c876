/*
 * Animates the chat head view's alpha, scale, horizontal offset and visibility with view property
 * animations, and keeps the current phase in state. scheduleAutoSlide posts a task on the
 * main-thread handler that, 3 seconds later, shrinks the view, fades it and tucks it toward the
 * nearer side, but only if state is still ACTIVE at that moment. activate and resetAnimation
 * restore full scale with no offset, and markClicked and cancelAutoSlide drop the pending task.
 * hide fades the view and applies the hidden visibility only once the fade ends, then calls back.
 */
package app.chathead

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.animation.AnimatorListenerAdapter
import app.views.position

internal class ChatHeadsAnimator(private var view: View) {

    /**
     * autoSlideTask reads this when it fires, not when it is posted, so any change made within the
     * 3-second delay decides whether the slide happens.
     */
    var state = ChatHeadStateRef.ACTIVE
    /**
     * Only activate and resetAnimation use this; slideAside, hide and pulse use a fixed 100 ms.
     */
    var duration = 400L

    /**
     * Bound to the main looper, so the slide task runs on the UI thread whichever thread scheduled
     * it.
     */
    private var handler = Handler(Looper.getMainLooper())

    private val autoSlideTask = Runnable {
        if (state == ChatHeadStateRef.ACTIVE) {
            slideAside()
        }
    }

    /**
     * Used to activate the view into the main transparency and scale, after it has moved on the x-axis.
     */
    fun activate() {
        state = ChatHeadStateRef.ACTIVE
        view.visibility = state.visibility
        view.animate()
            .alpha(state.alpha)
            .setDuration(duration)
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
    }

    private fun slideAside() {
        state = ChatHeadStateRef.INACTIVE
        val isLeft = view.position.x < 200
        // Offset is 15% of the width, signed by side: a 100 px wide view moves by -15 when its x
        // is below 200 and by +15 otherwise.
        val translationX = if (isLeft) -(view.width * 0.3f / 2) else (view.width * 0.3f / 2).toFloat()
        view.animate()
            .alpha(state.alpha)
            .scaleX(0.7f)
            .scaleY(0.7f)
            .translationX(translationX)
            .setDuration(100)
    }

    fun cancelAutoSlide() {
        handler.removeCallbacks(autoSlideTask)
    }

    /**
     * Runs in two 100 ms stages: X and Y shrink to 0.9 together, and only when that set ends does
     * the listener build and start a second set back to 1.
     */
    fun pulse() {
        // animate chat head to get small, then large.
        val scaleXAnimation = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.9f) //shrink view
            .setDuration(100)
        val scaleYAnimation = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f)
            .setDuration(100)
        val scaleDownAnimatorSet = AnimatorSet()
        scaleDownAnimatorSet.playTogether(scaleXAnimation, scaleYAnimation)
        scaleDownAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
        scaleDownAnimatorSet.start()
        scaleDownAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                val scaleUpXAnimation = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f) //enlarge view
                    .setDuration(100)
                val scaleUpYAnimation = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f)
                    .setDuration(100)
                val scaleUpAnimatorSet = AnimatorSet()
                scaleUpAnimatorSet.playTogether(scaleUpXAnimation, scaleUpYAnimation)
                scaleUpAnimatorSet.interpolator = AccelerateDecelerateInterpolator()
                scaleUpAnimatorSet.start()
            }
        })
    }

    fun resetAnimation() {
        state = ChatHeadStateRef.ACTIVE
        view.visibility = state.visibility
        // Cancelling first stops any running slide or hide fade, so the hide end action cannot run
        // afterwards and remove the view.
        view.animate().cancel()
        view.animate()
            .alpha(state.alpha)
            .setDuration(duration)
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
    }

    fun hide(onFinish: () -> Unit) {
        state = ChatHeadStateRef.HIDDEN
        view.animate().cancel()
        view.animate()
            .alpha(state.alpha)
            .setDuration(100)
            .withEndAction {
                // Visibility changes only after the fade, so the view stays on screen while its
                // alpha drops.
                view.visibility = state.visibility
                onFinish()
            }
    }

    fun markClicked() {
        state = ChatHeadStateRef.CLICKED
        // Removing the task as well as setting CLICKED means no slide is pending after a tap.
        handler.removeCallbacks(autoSlideTask)
    }

    fun scheduleAutoSlide() {
        // Removing before posting makes repeated calls restart the 3-second countdown instead of
        // queuing several slides.
        handler.removeCallbacks(autoSlideTask)
        handler.postDelayed(autoSlideTask, 3000L)
    }
}
