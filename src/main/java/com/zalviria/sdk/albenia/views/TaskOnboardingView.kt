/*
 * Shows a two-page onboarding pager and plays an animation only on the page that is showing. The
 * private adapter inflates each page, fills its title and button labels from the JSON resources,
 * and uses built-in English defaults for missing keys. It also stores each page's GifPlayerView in
 * the owner's pageViews, which the page-change listener reads to switch playback. On page one, the
 * primary button scrolls to page two and the secondary button calls finishAction. On page two, the
 * only button calls finishAction.
 */
package com.zalviria.sdk.albenia.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalviria.sdk.customviews.GifPlayerView
import org.json.JSONObject
import res.R

internal class TaskOnboardingView(
    context: Context,
    resources: JSONObject,
    finishAction: () -> Unit
) : ViewPager(context) {

    /**
     * Slot 0 and slot 1 match pager positions 0 and 1. A slot stays null until the adapter
     * instantiates that page, and the listener skips null slots.
     */
    private val pageViews = arrayOfNulls<GifPlayerView>(2)
    private val pagerAdapter: PagerAdapter

    init {
        this.setBackgroundColor(Color.TRANSPARENT)

        this.pagerAdapter = OnboardingPagerAdapter(
            context,
            resources,
            this,
            finishAction
        )

        this.addOnPageChangeListener(object : OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageScrollStateChanged(state: Int) { }

            // Passes true only to the player whose index equals the selected position and false to
            // the other, so at most one page animates.
            override fun onPageSelected(position: Int) {
                pageViews.forEachIndexed { index, playerView ->
                    playerView?.setPlaying(index == position)
                }
            }
        })

        this.adapter = this.pagerAdapter
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Setting the adapter again makes the pager destroy and re-inflate its pages for the new
        // configuration and return to position 0. The page is read first and restored without a
        // scroll animation.
        val currentPage = this.currentItem
        this.adapter = this.pagerAdapter
        this.setCurrentItem(currentPage, false)
    }

    private class OnboardingPagerAdapter(
        private val context: Context,
        private val resources: JSONObject,
        private val owner: TaskOnboardingView,
        private val finishAction: () -> Unit
    ) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Any position other than 0 gets the second layout. getCount is 2, so only positions 0
            // and 1 occur.
            val resourceId = if (position == 0) R.layout.fragment_onboarding_one
            else R.layout.fragment_onboarding_two

            val view = View.inflate(context, resourceId, null)

            when (position) {
                0 -> {
                    view.findViewById<TextView>(R.id.txt_albenia_onboarding_step_one_title)
                        .text = resources.optString(
                            "txt_albenia_onboarding_step_one_title",
                        "Tap the icon to review the task instructions or to move on")

                    // A page instantiated again overwrites this slot, so the listener always
                    // reaches the newest view for the position.
                    owner.pageViews[0] = view.findViewById(R.id.gif_albenia_onboarding_step_one)

                    view.findViewById<Button>(R.id.btn_albenia_onboarding_step_one_pr).apply {
                        text = this@OnboardingPagerAdapter.resources.optString(
                            "txt_albenia_onboarding_step_one_pr_btn",
                            "Next tip")
                        // Scrolls with animation to the second page, which then goes through
                        // onPageSelected.
                        setOnClickListener { owner.setCurrentItem(1, true) }
                    }

                    view.findViewById<Button>(R.id.btn_albenia_onboarding_step_one_sec).apply {
                        text = this@OnboardingPagerAdapter.resources.optString(
                            "txt_albenia_onboarding_step_one_sec_btn",
                            "Skip")
                        setOnClickListener { finishAction() }
                    }
                }

                else -> {
                    view.findViewById<TextView>(R.id.txt_albenia_onboarding_step_two_title)
                        .text = resources.optString(
                            "txt_albenia_onboarding_step_two_title",
                            "You can also move or drag the icon anywhere on the screen")

                    owner.pageViews[1] = view.findViewById(R.id.gif_albenia_onboarding_step_two)

                    view.findViewById<Button>(R.id.btn_albenia_onboarding_step_two).apply {
                        text = this@OnboardingPagerAdapter.resources.optString(
                            "txt_albenia_onboarding_step_two_btn",
                            "Got it!")
                        setOnClickListener { finishAction() }
                    }
                }
            }

            // The view is inflated without a parent, so it must be added here. Returning it makes
            // the view its own key for isViewFromObject and destroyItem.
            container.addView(view)

            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            val v = item as? View
            container.removeView(v)
        }

        override fun getCount(): Int = 2

        /**
         * The key returned by instantiateItem is the page view itself, so a plain equality check
         * matches a page to its key.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view == item
    }
}
