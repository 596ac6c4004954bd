/*
 * Opens a conversion screen for a result: classId 0 launches the Flying Blue route, and any other
 * value launches the Accor hotel route. Each launch registers a result callback that finishes this
 * activity on RESULT_OK. The classIds 1 and 0 passed to it lead to identical handling.
 */
package app.common

import android.view.View
import app.navigation.AccorHotelConversionRoute
import app.navigation.FlyingBlueConversionRoute
import app.navigation.NavigationUtils2
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity

// Starts one of the conversion screens for a result, selected by classId.
class PointConversionActivityClickListener(val activity: PointConversionActivity, val classId: Int) : Any(), View.OnClickListener {
    
    	override fun onClick(p0: View?): Unit {
        when(classId) {
            
                0 -> {
                    NavigationUtils2.launchForResult(FlyingBlueConversionRoute(), activity, PointConversionActivityResultLambda(activity, 1))
                }
                else -> {
                    NavigationUtils2.launchForResult(AccorHotelConversionRoute(), activity, PointConversionActivityResultLambda(activity, 0))
                }
        }
    }
}
