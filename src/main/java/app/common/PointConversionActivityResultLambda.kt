/*
 * Finishes PointConversionActivity when the started screen returns RESULT_OK. Any other result
 * code, such as a cancel after the user backs out, leaves the activity open. Both classId branches
 * do the same thing, so the value a caller passes does not change the outcome.
 */
package app.common

import android.app.Activity
import androidx.activity.result.ActivityResult
import fr.pritadex.myairport.app_main.profile.points.ui.PointConversionActivity
import kotlin.jvm.internal.Lambda

// Closes the activity when the started screen returned RESULT_OK.
class PointConversionActivityResultLambda(val activity: PointConversionActivity, val classId: Int) : Lambda <Unit>(1), Function1 <Any?, Unit> {
    
    	override operator fun invoke(p0: Any?): Unit {
        when(classId) {
            
                0 -> {
                    // p0 must be an ActivityResult; any other type throws ClassCastException.
                    val result = p0 as ActivityResult
                    if (result.resultCode == Activity.RESULT_OK) {
                        activity.finish()
                    }
                }
                else -> {
                    val result = p0 as ActivityResult
                    if (result.resultCode == Activity.RESULT_OK) {
                        activity.finish()
                    }
                }
        }
    }
}
