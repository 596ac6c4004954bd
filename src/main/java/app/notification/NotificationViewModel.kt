package app.notification

import app.mapper.mapSuccessValue
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.Result2
import app.repository.NotificationRepositoryImpl
import app.repository.TokenTransaction
import app.update.AppStatusFetcher
import app.util.ViewAdapter
import fr.pritadex.myairport.core.domain.model.notification.NotificationToken
import kotlinx.coroutines.Dispatchers
import notification.NotificationSource

class NotificationViewModel(val getAppInstanceIdUseCase: AppStatusFetcher, val getNotificationTokenUseCase: NotificationSource) : ViewModel() {
    /**
     * Each holder is created on first read of its value, so one that is never read is never built.
     */
    val stateLiveData: Lazy<MutableLiveData> = ViewAdapter.createLazyWith(LiveDataFactory.stateFactory)
    val appInstanceIdLiveData: Lazy<MutableLiveData> = ViewAdapter.createLazyWith(LiveDataFactory.appInstanceIdFactory)
    val tokenLiveData: Lazy<MutableLiveData> = ViewAdapter.createLazyWith(LiveDataFactory.tokenFactory)
    val registrationIdLiveData: Lazy<MutableLiveData> = ViewAdapter.createLazyWith(LiveDataFactory.registrationIdFactory)

    // Fetches the app instance id and publishes it on the main thread
    suspend fun postAppInstanceId() {
        // This runs on whatever dispatcher the caller uses; only the g call below moves to Main.
        val appInstanceId: String = getAppInstanceIdUseCase.fetchAppStatus()
        withContext<Unit>(Dispatchers.Main) {
            appInstanceIdLiveData.value.setValue(appInstanceId)
        }
    }

    // Reads the notification token on the IO dispatcher, then publishes token and registration id on the main thread
    suspend fun postNotificationToken() {
        val repository: NotificationRepositoryImpl = getNotificationTokenUseCase.repository
        // The repository read runs on the IO dispatcher so it stays off the main thread.
        val tokenResult: Result2<NotificationToken> = withContext(Dispatchers.IO, TokenTransaction(repository, null))
        tokenResult.mapSuccessValue { token: NotificationToken ->
            withContext<Unit>(Dispatchers.Main) {
                // Token and registration id are posted in one Main block, so both come from the
                // same token.
                tokenLiveData.value.setValue(token.token)
                registrationIdLiveData.value.setValue(token.registrationId)
            }
        }
    }

}
