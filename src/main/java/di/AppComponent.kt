/*
 * Declares what the hand-written graph exposes outside itself: the application, the injection
 * entry points for the application and the messaging service, and providers of screen tracking and
 * server health checks.
 */
package di

import app.maintenance.check.CheckServerHealthUseCase
import app.tracking2.ScreenViewTracker
import fr.pritadex.myairport.common.MyAirportApplication
import fr.pritadex.myairport.notification.service.AdpFirebaseMessagingService
import javax.inject.Provider

/**
 * What the screens take from the application's object graph.
 */
interface AppComponent {

    fun getApplication(): MyAirportApplication

    fun inject(application: MyAirportApplication)

    fun inject(service: AdpFirebaseMessagingService)

    val sendScreenTrackingUseCaseProvider: Provider<ScreenViewTracker>

    val checkServerHealthUseCaseProvider: Provider<CheckServerHealthUseCase>
}
