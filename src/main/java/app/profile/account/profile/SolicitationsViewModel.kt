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
import displaymode.ClearErrorEvent
import displaymode.LoadingEvent
import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import app.repository.AuthenticatedSolicitationsFetch
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class SolicitationsViewModel(
    private val getCurrentUserUseCase: RefreshUserUseCase,
    private val getSolicitationsUseCase: SuspendRunner,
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

    /**
     * Shows the saved opt-ins on the switches: the cached ones first, then the backend's
     * (GET user/preferences).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadAddressInfo(context: ComponentActivity) {
        solicitationsLiveData.value = LoadingEvent()
        val repository = getSolicitationsUseCase.source as UserRepository
        val answers = coroutineScope { AuthenticatedSolicitationsFetch(repository, FetchPolicy.CACHE_THEN_NETWORK)(this) } as Flow<Result2<Solicitations>>
        answers.flowOn(Dispatchers.IO).collect { result ->
            if (result is Success) {
                val solicitations = result.data
                form.emailOptIn = solicitations.newsEmail
                form.smsOptIn = solicitations.newsSMS
                form.notificationOptIn = solicitations.newsNotification
                form.whatsAppOptIn = solicitations.newsWhatsApp
                form.partnerOptIn = solicitations.newsPartner
                loadingLiveData.value = solicitations.newsEmail
                successLiveData.value = solicitations.newsSMS
                dismissedLiveData.value = solicitations.newsNotification
                refreshLiveData.value = solicitations.newsWhatsApp
                emptyLiveData.value = solicitations.newsPartner
            }
        }
        solicitationsLiveData.value = ClearErrorEvent(null)
    }

    /** Saves the switches' opt-ins; SMS and WhatsApp first need the user's phone number. */
    suspend fun updateSolicitations(activity: ComponentActivity, email: Boolean, sms: Boolean, notification: Boolean, whatsApp: Boolean, partner: Boolean) =
        coroutineScope { RunProcessing(sms, whatsApp, this@SolicitationsViewModel, activity, email, notification, partner)(this) }

    /** Sends the opt-ins to the backend (PUT user/preferences) and keeps them in the cache. */
    suspend fun updateSolicitations(solicitations: Solicitations): Result2<Unit> =
        (updateSolicitationsUseCase.source as UserRepository).updateSolicitations(solicitations)
}
