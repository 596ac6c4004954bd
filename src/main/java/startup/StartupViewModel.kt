package startup

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.maintenance.check.CheckServerHealthUseCase
import fr.pritadex.myairport.app_main.common.ui.StartActivity
import loading.LoadingState
import timber.log.Timber

/**
 * Decides how the start screen goes on: [stepIndex] becomes true when the app may open, false when
 * the maintenance screen was opened instead.
 */
class StartupViewModel(
    private val checkServerHealthUseCase: CheckServerHealthUseCase
) : ViewModel() {

    val stepIndex = lazy { MutableLiveData<Boolean>() }

    val splashState = lazy { MutableLiveData<LoadingState>() }

    /**
     * A server that answers as down opens the maintenance screen; a failing check lets the app
     * open, as the check itself treats an unreachable network.
     */
    suspend fun checkMaintenance(activity: StartActivity) {
        val serverDown = try {
            checkServerHealthUseCase()
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
        if (serverDown) {
            activity.startActivity(
                Intent().setClassName(activity, "fr.pritadex.myairport.app_main.maintenance.ui.ServerDownActivity")
            )
        }
        stepIndex.value.postValue(!serverDown)
    }
}
