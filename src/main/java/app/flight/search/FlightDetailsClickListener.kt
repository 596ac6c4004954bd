/*
 * Routes a click on the flight details screen to one of five behaviours, chosen by the action code
 * fixed at construction. Each behaviour reads its current airline, banner or error state from the
 * activity's view model at click time. The longer work runs as coroutines in the view model's
 * scope, so it is tied to the view model and not to the listener.
 */
package app.flight.search

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.view.View
import android.net.Uri
import app.navigation.NavigationUtils2
import app.flight.toAirlineModel
import app.flight.detail.CheckInFlowContinuation
import app.flight.detail.LaunchRoadmapCreation
import app.startup2.ErrorHandler
import fr.pritadex.myairport.app_flight.ui.AirlineDetailsActivity
import fr.pritadex.myairport.app_flight.ui.FlightDetailsActivity
import fr.pritadex.myairport.core.domain.model.banner.Banner

/**
 * Listener générique pour les événements au clic de FlightDetailsActivity.
 */
class FlightDetailsClickListener(private val activity: FlightDetailsActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = this.activity
        // Codes 0 to 3 are matched exactly, and any other value, negatives included, falls through
        // to roadmap creation.
        when (this.action) {
            0 -> activity.reload()
            1 -> {
                val viewModel = activity.flightDetailsViewModel
                val airline = viewModel.airline
                // With no airline loaded, the click does nothing.
                if (airline != null) {
                    val intent = Intent(activity, AirlineDetailsActivity::class.java)
                    intent.putExtra("company", airline.toAirlineModel(false))
                    activity.startActivity(intent)
                }
            }
            2 -> {
                val viewModel = activity.flightDetailsViewModel
                val scope = viewModel.viewModelScope
                val value = viewModel.error
                // The error handler, built from the view model's current error value, goes into
                // the coroutine context, and the check-in continuation is the coroutine body.
                scope.launch(ErrorHandler(value), block = CheckInFlowContinuation(activity, viewModel))
            }
            3 -> {
                val viewModel = activity.flightDetailsViewModel
                // The value is cast to a nullable Banner, so a null banner skips navigation.
                val banner = viewModel.banner.value as Banner?
                if (banner != null) {
                    NavigationUtils2.openUri(Uri.parse(banner.link), activity, null)
                }
            }
            else -> {
                val viewModel = activity.flightDetailsViewModel
                // Roadmap creation is invoked with the launched coroutine's scope as its argument.
                viewModel.viewModelScope.launch { LaunchRoadmapCreation(viewModel, activity).invoke(this) }
            }
        }
    }
}
