/*
 * Builds a screen_view event from an AnalyticsScreen and sends it through a FirebaseEventLogger
 * taken from the Provider on each call.
 */
package app.tracking2

import app.tracking3.AnalyticsScreen
import android.os.Bundle
import javax.inject.Provider

class ScreenViewTracker
constructor(
    private val sendTrackingUseCase: Provider<FirebaseEventLogger>,
) {

    fun trackScreenView(screen: AnalyticsScreen) {
        sendTrackingUseCase.get().logEvent("screen_view", Bundle().apply {
            putString("screen_name", screen.screenName)
            putString("screen_level", screen.clear())
            // screen_chapter is added only when get() is non-null, while the other two keys are
            // always put.
            screen.get()?.let {
                putString("screen_chapter", it)
            }
        })
    }
}
