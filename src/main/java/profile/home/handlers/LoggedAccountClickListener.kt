/*
 * Handles taps on the logged account screen. The action value given at construction picks one
 * branch. Most branches navigate from the fragment's NavController with an empty Bundle and log
 * any exception instead of crashing. Action 5 does not navigate. It opens a logout confirmation
 * dialog on the fragment's activity. The confirm callback is a DeferredActionLambda built from the
 * value 3, the fragment and that activity.
 */
package profile.home.handlers

import android.os.Bundle
import android.view.View
import app.booking.handlers.DeferredActionLambda
import app.logging.AppLogger
import androidx.navigation.fragment.findNavController
import app.ui.DialogHelper
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.profile.home.ui.ProfileHomeLoggedAccountFragment

/**
 * Action 0 goes to change password, 1 to notifications, 2 to display mode, 3 to personal data, 4
 * to change language, 5 to the logout dialog and 6 to delete account. Any other value goes to
 * security.
 */
class LoggedAccountClickListener(
    private val fragment: ProfileHomeLoggedAccountFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val navController = fragment.findNavController()
                try {
                    // If this action is not defined from the current destination, navigate throws.
                    // The catch below logs that and leaves the screen as it is.
                    navController.navigate(R.id.action_profile_logged_main_account_to_change_password, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            1 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_logged_main_account_to_notifications, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            2 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_logged_main_account_to_display_mode, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            3 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_logged_main_account_to_personal_data, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            4 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_logged_main_account_to_change_language, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            5 -> {
                // The dialog needs an Activity context, so a detached fragment shows nothing.
                fragment.activity?.let {
                    DialogHelper.showMessageDialog(
                        context = it,
                        strTitle = R.string.account_logout_title,
                        string = R.string.account_logout_message,
                        onConfirm = DeferredActionLambda(3, fragment, it)
                    )
                }
            }
            6 -> {
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_logged_main_account_to_delete_account, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
            else -> {
                // This is the fallback for every action value outside 0 to 6, including negatives.
                val navController = fragment.findNavController()
                try {
                    navController.navigate(R.id.action_profile_logged_main_account_to_security, Bundle())
                } catch (e: Exception) {
                    AppLogger.d(e)
                }
            }
        }
    }
}
