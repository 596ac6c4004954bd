/*
 * Handles server-down events for ServerDownActivity, and the integer mode decides how the single
 * argument is read. Mode 0 shows a ServerDown message and wires description links back to this
 * class in mode 2. Mode 1 finishes the activity when given false. Any other mode treats the
 * argument as a link URL.
 */
package app.maintenance

import android.net.Uri
import app.navigation.NavigationUtils2
import androidx.core.text.HtmlCompat
import app.ui.TextViewUtils
import fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity
import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown

internal class ServerDownCallback(private val activity: ServerDownActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val down = p1 as ServerDown
                // closeApp is kept in paused so a later link tap goes home instead of back.
                activity.paused = down.closeApp
                activity.titleTextView.text = HtmlCompat.fromHtml(down.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
                TextViewUtils.setHtmlWithLinks(activity.descriptionTextView, down.description, ServerDownCallback(activity, 2))
            }

            1 -> {
                val needFinish = p1 as Boolean
                if (!needFinish) {
                    activity.finish()
                }
            }

            else -> {
                val url = p1 as String
                val uri = Uri.parse(url)

                // Links whose scheme the app does not handle are ignored here.
                if (NavigationUtils2.isAppScheme(activity, uri)) {
                    NavigationUtils2.openUri(uri, activity, null)
                    if (activity.paused) {
                        NavigationUtils2.goToHome(activity)
                    } else {
                        activity.backEnabled = false
                        activity.navigateBack()
                    }
                }
            }
        }
    }
}
