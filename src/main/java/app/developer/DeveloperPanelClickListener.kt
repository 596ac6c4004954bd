/*
 * One listener instance serves one developer-panel control. The integer fixed at construction
 * picks the branch in onClick. The activity is held so that the identifier text views are read
 * when the click happens, not when the listener is built.
 */
package app.developer

import android.view.View
import fr.pritadex.myairport.app_main.developer.ui.DeveloperPanelActivity
import app.navigation.NavigationUtils2
import navigation.ReservedRoute
import app.ui.TextViewUtils

class DeveloperPanelClickListener(
        private val activity: DeveloperPanelActivity,
        private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 0..2 copy one of the identifiers, any other action opens the reserved screen
        when (action) {
            0 -> TextViewUtils.copyTextToClipboard(activity.appInstanceIdTextView, "AppInstanceId")
            1 -> TextViewUtils.copyTextToClipboard(activity.notificationTokenTextView, "NotificationToken")
            2 -> TextViewUtils.copyTextToClipboard(activity.azureUuidTextView, "AzureUuid")
            else -> NavigationUtils2.navigate(ReservedRoute(), activity)
        }
    }
}
