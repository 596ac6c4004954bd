package account.profile

import fr.pritadex.myairport.R
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mapper.DomainMapper.Companion.awaitOutcome
import app.profile.RefreshUserUseCase
import app.profile.RemoteCallRunner
import app.profile.SuspendRunner
import app.ui.DialogHelper
import account.profile.model.UserSolicitationsModel
import displaymode.DisplayMode
import app.auth.Result2
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import kotlinx.coroutines.coroutineScope

class SolicitationsViewModel(
    private val getCurrentUserUseCase: RefreshUserUseCase,
    val getSolicitationsUseCase: SuspendRunner,
    private val updateSolicitationsUseCase: RemoteCallRunner
) : ViewModel() {

    /**
     * Each LiveData is created lazily, on first access.
     */
    val solicitationsLiveData by lazy { MutableLiveData<DisplayMode>() }
    val errorLiveData by lazy { MutableLiveData<DisplayMode>() }
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }
    val successLiveData by lazy { MutableLiveData<Boolean>() }
    val dismissedLiveData by lazy { MutableLiveData<Boolean>() }
    val refreshLiveData by lazy { MutableLiveData<Boolean>() }
    val emptyLiveData by lazy { MutableLiveData<Boolean>() }
    val pendingLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var userSollicitationsModel: UserSolicitationsModel

    /**
     * Returns whether the user has a phone number, or null when loading fails; a failure also
     * shows an error dialog on the given activity.
     */
    suspend fun loadSolicitations(context: ComponentActivity): Boolean? {
        var authToken: Boolean? = null
        getCurrentUserUseCase.loadUser().awaitOutcome(
            onSuccess = { user ->
                authToken = kotlin.jvm.internal.Ref.ObjectRef<Boolean>().also { PhoneNumberPresenceCheck(it)(user) }.element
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

    /** The opt-ins as the switches hold them. */
    val form = UserSolicitationsModel()

    /** The save's outcome: loading, error or done (the screen closes). */
    val displayMode get() = errorLiveData

    fun uiState() = errorLiveData

    /** The loaded opt-ins, or null before the first answer. */
    val userSolicitationsModel: UserSolicitationsModel?
        get() = if (::userSollicitationsModel.isInitialized) userSollicitationsModel else null

    /**
     * Shows the saved opt-ins on the switches once the user is loaded: LoadUserLambda reads the cached
     * ones, then the backend's (GET user/preferences). A failed user load shows the error dialog.
     */
    suspend fun loadAddressInfo(context: ComponentActivity) = getCurrentUserUseCase.loadUser().awaitOutcome(
        onSuccess = { user -> LoadUserLambda(this)(user) },
        onFailure = { showErrorDialog(context) }
    )

    /** Saves the switches' opt-ins; SMS and WhatsApp first need the user's phone number. */
    suspend fun updateSolicitations(activity: ComponentActivity, email: Boolean, sms: Boolean, notification: Boolean, whatsApp: Boolean, partner: Boolean) =
        coroutineScope { RunProcessing(sms, whatsApp, this@SolicitationsViewModel, activity, email, notification, partner)(this) }

    /** Sends the opt-ins to the backend (PUT user/preferences) and keeps them in the cache. */
    suspend fun updateSolicitations(solicitations: Solicitations): Result2<Unit> =
        (updateSolicitationsUseCase.source as UserRepository).updateSolicitations(solicitations)
}

/** The screen's display state, as LoadUserLambda and PublishStateLambda name it. */
fun SolicitationsViewModel.getSolicitationsLiveData() = solicitationsLiveData
