/*
 * Handles the terms screen's buttons: action 0 cancels through the activity, and any other value
 * returns RESULT_OK and finishes.
 */
package torvivik

import android.app.Activity
import android.view.View
import fr.pritadex.myairport.terms.ui.TermsOfUseActivity

// [action] selects which click handler of the terms screen runs.
class TermsOfUseClickListener(
    private val activity: TermsOfUseActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> activity.closeWithCancel()
            else -> activity.run {
                // The result is set before finish so that the caller receives it.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
