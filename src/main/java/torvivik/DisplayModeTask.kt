/*
 * Clears the error display on the screen chosen by the action code. On the web view screen, it
 * also shows the page title when no custom title is set.
 */
package torvivik

import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatTextView
import app.sheet.InjectingActivity
import displaymode.ClearErrorEvent
import fr.pritadex.myairport.R
import fr.pritadex.myairport.terms.ui.TermsOfUseActivity
import fr.pritadex.myairport.webview.ui.WebViewActivity
import task.SingleDisplayModeTask

// [action] 0 targets the terms screen, any other value the web view screen.
class DisplayModeTask(
    private val host: InjectingActivity,
    private val action: Int
) : SingleDisplayModeTask() {

    override fun apply() {
        when (action) {
            0 -> {
                // The cast throws if the host is another activity type, so the action code must
                // match the host.
                val activity = host as TermsOfUseActivity
                activity.displayModeContainer.setDisplayMode(ClearErrorEvent(null))
            }
            else -> {
                val activity = host as WebViewActivity
                activity.displayModeContainer.setDisplayMode(ClearErrorEvent(null))
                // A custom title wins; the page title fills the view only when none was set.
                if (activity.customTitle == null) {
                    val title = activity.webView.title
                    if (title != null) {
                        val activityTitleView = activity.findViewById<AppCompatTextView>(R.id.webview_activity_title)
                        if (activityTitleView != null) {
                            activityTitleView.text = title
                            // Needs an accent color, because a null accent throws here.
                            activityTitleView.setTextColor(ColorStateList.valueOf(activity.getAccentColor()!!))
                        }
                    }
                }
            }
        }
    }
}
