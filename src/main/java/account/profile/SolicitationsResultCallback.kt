package account.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.startup2.ErrorHandler
import kotlinx.coroutines.launch

/**
 * The login screen's result for the opt-ins screen (DeferredActionLambda kind 2): back from the login, the
 * opt-ins are loaded again; failures go to errorLiveData.
 */
class SolicitationsResultCallback(
    val viewModel: SolicitationsViewModel,
    val activity: ComponentActivity
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        viewModel.viewModelScope.launch(ErrorHandler(viewModel.errorLiveData)) { viewModel.loadSolicitations(activity) }
    }
}
