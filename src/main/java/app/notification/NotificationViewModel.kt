/*
 * Holds four string live data holders, each created on first access from one of the shared
 * LiveDataFactory instances. loadIdentifiers starts a coroutine in viewModelScope that hands this
 * view model to RegisterLambda, which calls postAppInstanceId and postNotificationToken.
 * stateLiveData is not set by any method in this class.
 */
package app.notification

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.mapSuccessValue
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.Result2
import androidx.lifecycle.viewModelScope
import app.domain.NotificationRepository
import kotlinx.coroutines.launch
import app.update.AppStatusFetcher
import app.lazy2.SynchronizedLazy
import fr.pritadex.myairport.core.domain.model.notification.NotificationToken
import kotlinx.coroutines.Dispatchers
import notification.NotificationSource

class NotificationViewModel(val getAppInstanceIdUseCase: AppStatusFetcher, val getNotificationTokenUseCase: NotificationSource) : ViewModel() {
    /**
     * Each factory call builds a new MutableLiveData, so the four properties never share one
     * holder.
     */
    val stateLiveData: MutableLiveData<String?> by SynchronizedLazy(LiveDataFactory.stateFactory)
    val appInstanceIdLiveData: MutableLiveData<String?> by SynchronizedLazy(LiveDataFactory.appInstanceIdFactory)
    val tokenLiveData: MutableLiveData<String?> by SynchronizedLazy(LiveDataFactory.tokenFactory)
    val registrationIdLiveData: MutableLiveData<String?> by SynchronizedLazy(LiveDataFactory.registrationIdFactory)

    // Fetches the app instance id and publishes it on the main thread
    suspend fun postAppInstanceId() {
        val appInstanceId: String? = getAppInstanceIdUseCase.fetchAppStatus()
        DomainMapper.withCoroutineContext<Unit>(Dispatchers.Main) {
            // setValue must run on the main thread, so it sits inside the Main block.
            appInstanceIdLiveData.setValue(appInstanceId)
        }
    }

    // Reads the notification token on the IO dispatcher, then publishes token and registration id on the main thread
    suspend fun postNotificationToken() {
        val repository: NotificationRepository = getNotificationTokenUseCase.notificationRepository
        // The repository is read on Dispatchers.IO, and the result arrives wrapped in Result2.
        val tokenResult: Result2<NotificationToken> = withContext(Dispatchers.IO) { repository.getNotificationToken() }
        DomainMapper.mapSuccessValue(tokenResult) { token: NotificationToken ->
            DomainMapper.withCoroutineContext<Unit>(Dispatchers.Main) {
                tokenLiveData.setValue(token.token)
                // Token and registration id come from the same NotificationToken and are set in
                // one block.
                registrationIdLiveData.setValue(token.registrationId)
            }
        }
    }

    // Publishes the app instance id, push token and registration id
    fun loadIdentifiers() {
        // The launched coroutine is cancelled when the view model is cleared.
        viewModelScope.launch { RegisterLambda(this@NotificationViewModel)() }
    }
}
