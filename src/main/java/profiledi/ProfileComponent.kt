package profiledi

import app.notification.SendNotificationFeedbackUseCase
import app.tracking2.ScreenViewTracker
import app.user.UserViewModelFactory
import di.AppComponent
import di.DaggerAppComponent
import javax.inject.Provider

/**
 * The profile home's part of the app component: screen tracking, notification feedback and the
 * factory of the user view model that the activity and its fragments share.
 */
class ProfileComponent(appComponent: AppComponent) {
    private val component = appComponent as DaggerAppComponent

    val screenTrackingProvider: Provider<ScreenViewTracker> = component.sendScreenTrackingUseCaseProvider
    val notificationFeedbackProvider: Provider<SendNotificationFeedbackUseCase> =
        component.sendNotificationFeedbackUseCaseProvider

    fun viewModelFactory(): UserViewModelFactory = component.userViewModelFactory()
}
