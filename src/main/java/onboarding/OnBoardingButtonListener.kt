/*
 * Drives the onboarding pager from a button. With ACTION_NEXT a click moves one page forward, or
 * on page index 2 finishes the activity with RESULT_OK. Any other action finishes it with
 * RESULT_CANCELED.
 */
package onboarding

import android.app.Activity
import android.view.View
import fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity

class OnBoardingButtonListener(
    private val activity: OnBoardingActivity,
    private val action: Int
    ) : View.OnClickListener {

    companion object {
        const val ACTION_NEXT = 0
    }

    override fun onClick(v: View?) {
        when(action) {
            ACTION_NEXT -> {
                // Index 2 is treated as the last page, so a click there ends the flow instead of
                // scrolling past it.
                if (activity.viewPager.currentItem == 2) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    activity.viewPager.setCurrentItem(activity.viewPager.currentItem + 1, true)
                }
            }
            else -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }

        }

    }
}
