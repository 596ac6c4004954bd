package app.component

import app.startup.ViewModelFactory
import app.notification.SendNotificationFeedbackUseCase
import app.tracking2.ScreenViewTracker
import di.AppComponent
import di.DaggerAppComponent
import javax.inject.Provider

/**
 * The contact-support screens' part of the app component: screen tracking, notification feedback and the
 * factory of the form view model that the activity and its two forms share.
 */
class SavedStateReader(appComponent: AppComponent) {
    private val component = appComponent as DaggerAppComponent

    val sendScreenTrackingUseCaseProvider: Provider<ScreenViewTracker> = component.sendScreenTrackingUseCaseProvider
    val sendNotificationFeedbackUseCaseProvider: Provider<SendNotificationFeedbackUseCase> =
        component.sendNotificationFeedbackUseCaseProvider

    fun viewModelFactory(): ViewModelFactory = component.contactSupportViewModelFactory()
}
