/*
 * A non-null scan result starts LoadDateCoroutine in the view model scope, with ErrorHandler on
 * the suggestions state; a null result posts BannerInitEvent.
 */
package app.flight.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import displaymode.BannerInitEvent
import app.startup2.ErrorHandler
import kotlinx.coroutines.launch

class ScanResultHandlerLambda(
    private val viewModel: FlightSearchViewModel,
    private val activity: ComponentActivity
) : Function1<String?, Unit> {
    override fun invoke(str: String?) {
        if (str != null) {
            // The coroutine outlives this callback and is cancelled only with viewModelScope.
            this.viewModel.viewModelScope.launch(
                ErrorHandler(this.viewModel.suggestionsState)
            ) { with(LoadDateCoroutine(viewModel, str, activity)) { invoke() } }
        } else {
            this.viewModel.suggestionsState.postValue(BannerInitEvent())
        }
    }
}
