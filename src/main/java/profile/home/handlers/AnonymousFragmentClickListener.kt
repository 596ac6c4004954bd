/*
 * Turns a tap on the anonymous profile screen into one navigation action from that fragment's
 * NavController. The integer action, fixed when the listener is built, picks the destination. Each
 * branch passes an empty Bundle, and if navigate throws, the exception is logged and the tap is
 * dropped.
 */
package profile.home.handlers

import android.os.Bundle
import android.view.View
import app.logging.AppLogger
import androidx.navigation.fragment.findNavController
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeAnonymousFragment

/**
 * Action 0 goes to terms of use, 1 to the web link, 2 to cgu, 3 to policy and 4 to support. Any
 * other value, including negatives, goes to credits.
 */
class AnonymousFragmentClickListener(
    private val fragment: ProfileHomeAnonymousFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The controller is looked up on each tap, so the fragment must be inside a
                // navigation host when the click arrives.
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_anonymous_main_to_terms_of_use, Bundle())
                } catch (e: Exception) {
                    // NavController.navigate throws when the action cannot be reached from the
                    // current destination, for example on a second quick tap after the first has
                    // already left the screen. Logging the exception here keeps the app from
                    // crashing.
                    AppLogger.d(e)
                }
            }
            1 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_anonymous_main_to_web_link, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            2 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_anonymous_main_to_cgu, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            3 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_anonymous_main_to_policy, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            4 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_anonymous_main_to_support, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            else -> {
                // This is the fallback for every action value outside 0 to 4.
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_anonymous_main_to_credits, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }
}
