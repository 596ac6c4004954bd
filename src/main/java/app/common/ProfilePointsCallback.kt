/*
 * Delivers a value to one of ProfilePointsActivity's views, with the constructor's type choosing
 * which one. Type 0 sets the display mode, 1 shows an Int as the title, and any other type formats
 * an OffsetDateTime into the HTML subtitle.
 */
package app.common

import fr.pritadex.myairport.R
import app.cache.mapping.ButtonStyler
import displaymode.DisplayMode
import androidx.core.text.HtmlCompat

import fr.pritadex.myairport.app_main.profile.points.ui.ProfilePointsActivity

import java.time.OffsetDateTime

class ProfilePointsCallback(
    private val activity: ProfilePointsActivity,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (type) {
            0 -> activity.displayModeContainer.setDisplayMode(item as DisplayMode)
            1 -> activity.titleTextView.text = (item as Int).toString()
            else -> {
                // A null time shows the "__/__/____" placeholder instead. Legacy HTML mode turns
                // markup in the string resource into styled text.
                val time = item as OffsetDateTime?
                activity.subtitleTextView.text = HtmlCompat.fromHtml(
                    activity.getString(
                        R.string.profile_points_current_subtitle,
                        if (time != null) ButtonStyler.formatDate(time, activity) else "__/__/____"
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        }
    }
}
