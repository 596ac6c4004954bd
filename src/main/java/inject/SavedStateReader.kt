package inject

import app.startup.ViewModelFactory2
import factory.ViewModelFactory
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

    fun accorHotelViewModelFactory(): ViewModelFactory = ViewModelFactory(component.accorHotelViewModelFactory())

    fun flyingBlueViewModelFactory(): ViewModelFactory = ViewModelFactory(component.flyingBlueViewModelFactory())

    /** The Flying Blue first step takes the points view model's own factory. */
    fun createViewModelFactory(): ViewModelFactory2 = component.flyingBlueViewModelFactory()
}
