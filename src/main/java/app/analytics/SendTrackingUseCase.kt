package app.analytics

import android.os.Bundle
import app.tracking2.FirebaseEventLogger
import javax.inject.Provider

/** Sends one analytics event, with its parameters, through the app's event logger. */
class SendTrackingUseCase(private val eventLogger: Provider<FirebaseEventLogger>) {
    operator fun invoke(eventName: String, bundle: Bundle) = eventLogger.get().logEvent(eventName, bundle)
}
