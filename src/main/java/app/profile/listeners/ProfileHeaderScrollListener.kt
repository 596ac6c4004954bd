/*
 * Drives a collapsing header for three profile activities. On each scroll it moves the header
 * image, sets the alpha of the layer above it and tells the activity whether the scroll is past
 * the end threshold. The branch picks the concrete activity, so host must be of that type or the
 * cast throws.
 */
package app.profile.listeners

import androidx.core.widget.NestedScrollView
import app.sheet.BaseActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreateAccountActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileCreatePasswordActivity
import fr.pritadex.myairport.app_main.profile.account.ui.ProfileLoginActivity
import kotlin.math.abs

/**
 * thresholdStart and thresholdEnd are scroll offsets in pixels, and alphaScale is the alpha gained
 * per pixel scrolled past thresholdStart.
 */
class ProfileHeaderScrollListener(
    private val host : BaseActivity,
    private val thresholdStart : Int,
    private val thresholdEnd : Int,
    private val alphaScale : Float,
    private val branch : Int,
) : NestedScrollView.OnScrollChangeListener {

    // Moves the header image at half the scroll speed and fades its layer in between the two thresholds
    override fun onScrollChange(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (branch) {
            0 -> {
                val activity = host as ProfileCreateAccountActivity
                // E.g. scrollY 300 puts the image at y -150.
                activity.headerImageView.y = scrollY / -2.0f
                when {
                    scrollY < thresholdStart -> {
                        activity.headerImageViewLayer.alpha = 0f
                        activity.setHeaderCollapsed(false)
                    }
                    scrollY < thresholdEnd -> {
                        // E.g. with thresholdStart 100 and alphaScale 1/300, scrollY 250 gives
                        // alpha 150/300 = 0.5.
                        activity.headerImageViewLayer.alpha = alphaScale * 1.0f * abs(scrollY - thresholdStart)
                        activity.setHeaderCollapsed(false)
                    }
                    // A scrollY equal to thresholdEnd matches no case and changes nothing; beyond
                    // the end, alpha keeps the last value set in the fade case.
                    scrollY > thresholdEnd -> activity.setHeaderCollapsed(true)
                }
            }
            1 -> {
                val activity = host as ProfileCreatePasswordActivity
                activity.headerImageView.y = scrollY / -2.0f
                when {
                    scrollY < thresholdStart -> {
                        activity.headerImageViewLayer.alpha = 0f
                        activity.setHeaderCollapsed(false)
                    }
                    scrollY < thresholdEnd -> {
                        activity.headerImageViewLayer.alpha = alphaScale * 1.0f * abs(scrollY - thresholdStart)
                        activity.setHeaderCollapsed(false)
                    }
                    scrollY > thresholdEnd -> activity.setHeaderCollapsed(true)
                }
            }
            else -> {
                val activity = host as ProfileLoginActivity
                activity.headerImageView.y = scrollY / -2.0f
                when {
                    scrollY < thresholdStart -> {
                        activity.headerImageViewLayer.alpha = 0f
                        // The login activity gets the same state through setHeaderHighlighted
                        // instead of setHeaderCollapsed.
                        activity.setHeaderHighlighted(false)
                    }
                    scrollY < thresholdEnd -> {
                        activity.headerImageViewLayer.alpha = alphaScale * 1.0f * abs(scrollY - thresholdStart)
                        activity.setHeaderHighlighted(false)
                    }
                    scrollY > thresholdEnd -> activity.setHeaderHighlighted(true)
                }
            }
        }
    }
}
