/*
 * Reacts to values observed by the profile home activity. The kind value fixed at construction
 * picks the handling. Kind 0 treats the value as a UserEvent. Two of those events swap the
 * NavController's graph and the status bar style, and LogoutSuccess sends a CloseScreenEvent to
 * the display mode container. Every other event is ignored. Any other kind forwards the value to
 * the same container as a DisplayMode.
 */
package profile.home.handlers

import android.util.TypedValue
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import androidx.core.content.ContextCompat
import app.user.UserEvent
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeActivity

class ProfileHomeActivityObserver(
    private val activity: ProfileHomeActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                when (p1 as UserEvent) {
                    UserEvent.ShowFragmentLoggedAccount -> {
                        val navGraph = activity.currentNavController.navInflater.inflate(R.navigation.profile_logged_main)
                        // setGraph replaces the whole back stack and starts the new graph with the
                        // activity's intent extras as its start arguments.
                        activity.currentNavController.setGraph(navGraph, activity.intent.extras)
                        activity.setStatusBarAppearance(ContextCompat.getColor(activity, R.color.aeroports_blue), true)
                    }
                    UserEvent.ShowFragmentLogged -> {
                        // ShowFragmentLogged loads the profile_anonymous_main graph. The wiring is
                        // used as the code has it.
                        val navGraph = activity.currentNavController.navInflater.inflate(R.navigation.profile_anonymous_main)
                        activity.currentNavController.setGraph(navGraph, activity.intent.extras)
                        val typedValue = TypedValue()
                        // With resolveRefs set to true, a theme reference is followed, so
                        // typedValue.data holds the colorPrimary value itself and can be passed as
                        // a colour.
                        activity.theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
                        activity.setStatusBarAppearance(typedValue.data, false)
                    }
                    UserEvent.LogoutSuccess -> {
                        activity.displayModeContainer.setDisplayMode(CloseScreenEvent())
                    }
                    else -> {}
                }
                Unit
            }
            else -> activity.displayModeContainer.setDisplayMode(p1 as DisplayMode)
        }
    }
}
