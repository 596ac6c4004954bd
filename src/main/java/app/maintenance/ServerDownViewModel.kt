package app.maintenance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.Success
import app.maintenance.check.CheckServerHealthUseCase
import app.maintenance.check.GetServerDownUseCase
import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown
import kotlinx.coroutines.launch

/**
 * The maintenance screen's state: its texts ([restApiState]) and whether the server is still down
 * ([maintenanceStatusLiveData]), checked again on request.
 */
class ServerDownViewModel(
    val checkServerHealthUseCase: CheckServerHealthUseCase,
    private val getServerDownUseCase: GetServerDownUseCase
) : ViewModel() {

    val restApiState = MutableLiveData<ServerDown>()

    val maintenanceStatusLiveData = MutableLiveData<Boolean>()

    /** Set once the screen went to the background, so coming back checks the server again. */
    var wasPaused = false

    init {
        viewModelScope.launch {
            val result = getServerDownUseCase()
            if (result is Success) restApiState.value = result.data
        }
    }
}
