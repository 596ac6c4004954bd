package app.points

import androidx.lifecycle.ViewModelProvider
import app.notification.SendNotificationFeedbackUseCase
import app.tracking2.ScreenViewTracker
import di.AppComponent
import di.DaggerAppComponent
import javax.inject.Provider

/**
 * The create-account screens' part of the app component: screen tracking, notification feedback and the factory
 * of the view model that the activity and its step fragments share.
 */
class SavedStateReader(appComponent: AppComponent) {
    private val component = appComponent as DaggerAppComponent

    val screenTrackingUseCase: Provider<ScreenViewTracker> = component.sendScreenTrackingUseCaseProvider
    val sendNotificationFeedbackUseCase: Provider<SendNotificationFeedbackUseCase> = component.sendNotificationFeedbackUseCaseProvider
    val viewModelFactory: ViewModelProvider.Factory get() = component.createAccountViewModelFactory()
}
