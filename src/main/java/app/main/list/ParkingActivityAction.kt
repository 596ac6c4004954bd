package app.main.list

import androidx.navigation.NavController as NavigationController
import app.sheet.BaseActivity
import fr.pritadex.myairport.app_main.booking.parking.ui.ParkingResultsFragment

/**
 * Navigates back through the navigation controller of the fragment's activity, if the
 * activity provides one.
 */
class ParkingActivityAction(
    val fragment: ParkingResultsFragment,
    val variant: Int
) : () -> Unit {

    fun runActivityAction() {
        val activity = fragment.activity
        // Does nothing when the fragment is detached or hosted by an activity other than
        // BaseActivity.
        if (activity !is BaseActivity) return
        val navController: NavigationController? = activity.getBottomNavigation()
        navController?.popBackStack()
    }

    override fun invoke() {
        // Every variant runs the same action.
        when (variant) {
            0 -> runActivityAction()
            else -> runActivityAction()
        }
    }
}
