/*
 * Handles the two clicks on the Flying Blue home fragment. classId 0 opens the view model's link
 * with a title made of "Flying Blue - " plus a string resource, and any other value submits the
 * identifier through the fragment. The link click does nothing when there is no context or no
 * linkUrl.
 */
package app.common

import android.view.View
import app.navigation.ActionRequest
import app.navigation.NavigationUtils2.navigate
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionFlyingBlueHomeFragment

// Click handlers of the Flying Blue home screen, selected by classId.
class PointConversionFlyingBlueHomeClickListener(val fragment: PointConversionFlyingBlueHomeFragment, val classId: Int) : Any(), View.OnClickListener {
    
    	override fun onClick(p0: View?): Unit {
        when(classId) {
            
                0 -> {
                    fragment.context?.let { safeContext ->
                        fragment.viewModel.linkUrl?.let { it ->
                            
                            navigate(ActionRequest(it, "Flying Blue - " + safeContext.getString(2131821315)), safeContext)
                        }
                    }
                }
                else -> {
                    fragment.submitIdentifier()
                }
        }
    }
}
