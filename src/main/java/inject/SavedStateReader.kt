package inject

import androidx.lifecycle.ViewModelProvider
import app.notification.SendNotificationFeedbackUseCase
import app.tracking2.ScreenViewTracker
import di.AppComponent
import di.DaggerAppComponent
import javax.inject.Provider

/**
 * The points conversion screens' part of the app component: screen tracking, notification feedback and
 * the factory of the conversion view model that each partner's activity and its steps share.
 */
class SavedStateReader(appComponent: AppComponent) {
    private val component = appComponent as DaggerAppComponent

    val trackerProvider: Provider<ScreenViewTracker> = component.sendScreenTrackingUseCaseProvider
    val navigatorProvider: Provider<SendNotificationFeedbackUseCase> = component.sendNotificationFeedbackUseCaseProvider

    fun accorHotelViewModelFactory(): ViewModelProvider.Factory = component.accorHotelViewModelFactory()

    fun flyingBlueViewModelFactory(): ViewModelProvider.Factory = component.flyingBlueViewModelFactory()
}
