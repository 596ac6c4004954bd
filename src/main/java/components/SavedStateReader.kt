package components

import app.notification.SendNotificationFeedbackUseCase
import app.tracking2.ScreenViewTracker
import androidx.lifecycle.ViewModelProvider
import di.AppComponent
import di.DaggerAppComponent
import javax.inject.Provider

/**
 * The login screens' part of the app component: screen tracking, notification feedback and the
 * factory of the login view model that the activity and its fragments share.
 */
class SavedStateReader(appComponent: AppComponent) {
    private val component = appComponent as DaggerAppComponent

    val trackingProvider: Provider<ScreenViewTracker> = component.sendScreenTrackingUseCaseProvider
    val feedbackProvider: Provider<SendNotificationFeedbackUseCase> = component.sendNotificationFeedbackUseCaseProvider

    fun viewModelFactory(): ViewModelProvider.Factory = component.loginViewModelFactory()
}
