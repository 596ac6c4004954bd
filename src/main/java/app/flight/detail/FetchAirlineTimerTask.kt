package app.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import detail.FlightDetailsLoader
import java.util.TimerTask
import kotlinx.coroutines.launch

/**
 * One tick of the detail screen's refresh timer: loads the flight again in the view model's scope.
 */
class FetchAirlineTimerTask(
    private val activity: ComponentActivity?,
    private val viewModel: FlightDetailsViewModel,
    private val flightCompositeKey: String?
) : TimerTask() {
    override fun run() {
        val key = flightCompositeKey ?: return
        viewModel.viewModelScope.launch(block = FlightDetailsLoader(viewModel, key, null, activity))
    }
}
