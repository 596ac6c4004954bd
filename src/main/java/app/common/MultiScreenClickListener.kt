/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the classId given
 * at construction picks a branch, and that branch casts owner to the screen type it expects. The
 * caller must pair each classId with the matching owner type, because a mismatch fails with
 * ClassCastException only when the click happens, not at construction. Any classId outside 0 to 6
 * falls to the else branch and is treated as a ShopFragment.
 */
package app.common

import android.view.View
import app.navigation.FlightHomeRoute
import app.navigation.NavigationUtils2.navigate
import app.solvera.ui.SanitaryCategoryDialogFragment
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueSuccessFragment
import fr.pritadex.myairport.app_main.profile.points.ui.ProfilePointsActivity
import fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaConfirmationFragment
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment
import fr.pritadex.myairport.app_main.shop.ui.ShopFragment

// Click handlers shared by several screens; classId selects the screen type of owner.
class MultiScreenClickListener(val owner: Any, val classId: Int) : Any(), View.OnClickListener {
    
    	override fun onClick(p0: View?): Unit {
        when(classId) {
            
                0 -> {
                    // The fragment's activity is null once the fragment is detached, and the safe
                    // call then makes the click do nothing.
                    val activity = (owner as PointConversionFlyingBlueSuccessFragment).activity
                    activity?.finish()
                }
                1 -> {
                    val activity = owner as ProfilePointsActivity
                    HowToPointsDialog().showDialog(activity.supportFragmentManager, "ProfilePointsHowToFragment")
                }
                2 -> {
                    
                    (owner as HowToPointsDialog).close()
                }
                3 -> {
                    val activity = owner as RoadmapsActivity
                    navigate(FlightHomeRoute(), activity)
                }
                4 -> {
                    
                    (owner as SanitaryCategoryDialogFragment).close()
                }
                5 -> {
                    // Same effect as case 0, written as an explicit null check.
                    val activity = (owner as SolveRaConfirmationFragment).activity
                    if(activity != null) {
                        activity.finish()
                    }
                }
                // Cases 6 and else differ only in the fragment type; both ask that screen's view
                // model to reload.
                6 -> {
                    (owner as ServiceFragment).viewModel.reload()
                }
                else -> {
                    (owner as ShopFragment).viewModel.reload()
                }
        }
    }
}
