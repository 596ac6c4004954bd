/*
 * Supplies pager fragments for one of three page sets picked by pageType. Type 0 gives three
 * onboarding steps built from fixed image, title and description resources. Type 1 gives order
 * history and current order pages. Any other value gives points history and current points pages.
 */
package onboarding

import fr.pritadex.myairport.R
import app.common.PointsCurrentFragment
import app.common.PointsHistoryFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.list.holder.OrdersCurrentFragment
import app.list.holder.OrdersHistoryFragment

class OnBoardingPagerAdapter(activity: FragmentActivity, private val pageType: Int) : FragmentStateAdapter(activity) {

    /**
     * Mandatory factory method to create fragments pageType being the context.
     */
    override fun createFragment(position: Int): Fragment {
        return when (pageType) {
            // Only positions 0 to 2 are valid here, matching the count of 3 that getItemCount
            // returns for type 0.
            0 -> when (position) {
                // The position passed on becomes the step fragment's own position, which picks its
                // tracking screen.
                0 -> OnBoardingStepFragment.newInstance(position, R.drawable.ic_onboarding_image_1, R.string.onboarding_title_1, R.string.onboarding_description_1)
                1 -> OnBoardingStepFragment.newInstance(position, R.drawable.ic_onboarding_image_2, R.string.onboarding_title_2, R.string.onboarding_description_2)
                2 -> OnBoardingStepFragment.newInstance(position, R.drawable.ic_onboarding_image_3, R.string.onboarding_title_3, R.string.onboarding_description_3)
                else -> throw Exception("Unknown item")
            }
            // Types 1 and other values have two pages each, so position 2 or more throws.
            1 -> when (position) {
                0 -> OrdersHistoryFragment()
                1 -> OrdersCurrentFragment()
                else -> throw IllegalArgumentException()

            }
            else -> when (position) {
                0 -> PointsHistoryFragment()
                1 -> PointsCurrentFragment()
                else -> throw IllegalArgumentException()
            }
        }
    }

    /**
     * Must agree with createFragment: any position from 0 up to this count minus one has to map to
     * a fragment, or the pager throws.
     */
    override fun getItemCount(): Int {
        return when (pageType) {
            0 -> 3
            else -> 2
        }
    }

}
