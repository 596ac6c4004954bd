package account.profile

import fr.pritadex.myairport.R
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.awaitOutcome
import app.profile.RefreshUserUseCase
import app.profile.RemoteCallRunner
import app.profile.SuspendRunner
import app.ui.DialogHelper
import account.profile.model.UserSolicitationsModel
import displaymode.DisplayMode

class SolicitationsViewModel(
    private val getCurrentUserUseCase: RefreshUserUseCase,
    private val getSolicitationsUseCase: SuspendRunner,
    private val updateSolicitationsUseCase: RemoteCallRunner
) : ViewModel() {

    /**
     * Each LiveData is created lazily, on first access.
     */
    val solicitationsLiveData by lazy { MutableLiveData<DisplayMode>() }
    val errorLiveData by lazy { MutableLiveData<String>() }
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val successLiveData by lazy { MutableLiveData<String>() }
    val dismissedLiveData by lazy { MutableLiveData<Boolean>() }
    val refreshLiveData by lazy { MutableLiveData<Boolean>() }
    val emptyLiveData by lazy { MutableLiveData<Boolean>() }
    val pendingLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userSollicitationsModel: UserSolicitationsModel

    /**
     * Returns the user's id, or null when loading fails; a failure also shows an error
     * dialog on the given activity.
     */
    suspend fun loadSolicitations(context: ComponentActivity): String? {
        var authToken: String? = null
        getCurrentUserUseCase.loadUser().awaitOutcome(
            onSuccess = { user ->
                authToken = user.id
            },
            onFailure = {
                showErrorDialog(context)
            }
        )
        return authToken
    }

    /**
     * Confirming does nothing more; dismissing the dialog sets the loading flag back to false.
     */
    fun showErrorDialog(context: ComponentActivity) {

        DialogHelper.buildDialog(
            context,
            0,
            R.string.server_error_try_again,
            isCancelable = true,
            hasNegativeButton = false,
            onPositive = {

            },
            onDismiss = {
                loadingLiveData.postValue(false)
            }
        )
    }
}
