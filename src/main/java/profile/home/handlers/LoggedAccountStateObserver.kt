/*
 * Applies values from observed state to the logged account fragment's views. The kind value fixed
 * at construction decides how the untyped value is cast and where it goes: 0 sends a version model
 * to the footer, 1 sends a display mode to the container, and any other kind sets biometrics
 * visibility.
 */
package profile.home.handlers

import android.view.View
import displaymode.DisplayMode
import app.version.AppVersionModel
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment

class LoggedAccountStateObserver(
    private val fragment: ProfileHomeLoggedAccountFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> fragment.footerWidget.bindVersion(p1 as AppVersionModel)
            1 -> fragment.displayModeContainer.setDisplayMode(p1 as DisplayMode)
            else -> {
                // A value that is not a Boolean, including null, throws here.
                val visible = p1 as Boolean
                // false gives GONE rather than INVISIBLE, so the hidden row takes no space, and
                // the text and its separator always share one visibility.
                val visibility = if (visible) View.VISIBLE else View.GONE
                fragment.biometricsTextView.visibility = visibility
                fragment.biometricsSeparator.visibility = visibility
            }
        }
    }
}
