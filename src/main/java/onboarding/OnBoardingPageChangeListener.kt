package onboarding

import fr.pritadex.myairport.R
import pager.PageChangeCallback
import fr.pritadex.myairport.app_main.onboarding.ui.OnBoardingActivity

class OnBoardingPageChangeListener(
    private val activity: OnBoardingActivity
) : PageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // Mirrors the button listener: on index 2 the button finishes, so it reads validate.
        if (position == 2) {
            activity.button.setText(R.string.onboarding_validate)
        } else {
            activity.button.setText(R.string.onboarding_next)
        }
    }

}
