/*
 * Finishes a logout: it disconnects the user through the lazily obtained disconnect flow, clears
 * the view model's logout flag, closes the activity with a slide-out animation, and then opens the
 * home roadmap route.
 */
package app.user

import fr.pritadex.myairport.R
import androidx.fragment.app.FragmentActivity
import app.navigation.HomeRoadmapRoute
import app.navigation.NavigationUtils2
import kotlinx.coroutines.CoroutineScope

class ExitToLoginLambda(private val viewModel: UserViewModel, private val activity: FragmentActivity) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.handleUserDisconnectionUseCase.get().disconnectUser()
        // This is reset only after disconnectUser returns, so handleUserEvent keeps dropping
        // results until the disconnection is done.
        viewModel.loggingOut = false
        activity.finish()
        activity.overridePendingTransition(0, R.anim.slide_out_start)
        NavigationUtils2.navigate(HomeRoadmapRoute(null, 3), activity)
    }
}
