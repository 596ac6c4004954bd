/*
 * Relabels the activity's next button whenever a page is selected: validate text on index 2, the
 * page the button listener finishes on, and next text elsewhere.
 */
package onboarding

import fr.pritadex.myairport.R
import androidx.viewpager2.widget.ViewPager2
import fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity

class OnBoardingPageChangeListener(
    private val activity: OnBoardingActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position == 2) {
            activity.nextButton.setText(R.string.onboarding_validate)
        } else {
            activity.nextButton.setText(R.string.onboarding_next)
        }
    }

}
