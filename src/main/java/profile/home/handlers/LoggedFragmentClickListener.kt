/*
 * Handles taps on the logged profile screen. The action value fixed at construction selects one
 * branch. Most branches navigate with an empty Bundle from the fragment's NavController and log
 * the exception if the action is not reachable from the current destination. Actions 4 and 5 do
 * not navigate. They start a coroutine in the view model's viewModelScope that runs a loyalty link
 * lambda with the view model and the fragment's context.
 */
package profile.home.handlers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import androidx.navigation.fragment.findNavController
import app.user.OpenLoyaltyLinkAltLambda
import app.user.OpenLoyaltyLinkLambda
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedFragment
import kotlinx.coroutines.launch

/**
 * Action 0 goes to booking, 1 to flights, 2 to profile config, 3 to boarding passes, 4 and 5 to
 * the two loyalty links, 6 to fly pass and 7 to fly sense. Any other value goes to fly plus.
 */
class LoggedFragmentClickListener(
    private val fragment: ProfileHomeLoggedFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_main_to_booking, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            1 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_main_to_flights, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            2 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_main_to_profile_config, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            3 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_main_to_boarding_passes, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            4 -> {
                // A fragment with no context skips the launch.
                fragment.context?.let {
                    val viewModel = fragment.viewModel
                    // viewModelScope is cancelled only when the ViewModel is cleared, so the work
                    // can outlive the fragment's view. The captured context is held until the
                    // coroutine ends. The lambda is invoked with the launched CoroutineScope as
                    // its argument.
                    viewModel.viewModelScope.launch { OpenLoyaltyLinkAltLambda(viewModel, it).invoke(this) }
                }
            }
            5 -> {
                fragment.context?.let {
                    val viewModel = fragment.viewModel
                    // This works the same as action 4 but with the other loyalty lambda.
                    viewModel.viewModelScope.launch { OpenLoyaltyLinkLambda(viewModel, it).invoke(this) }
                }
            }
            6 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_main_to_fly_pass, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            7 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_main_to_fly_sense, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            else -> {
                // This is the fallback for every action value outside 0 to 7.
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_main_to_fly_plus, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }
}
