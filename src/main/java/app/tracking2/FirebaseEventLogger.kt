/*
 * Sends a named event with Bundle parameters to Firebase Analytics. The Firebase instance is
 * fetched from the Provider on each call, and any Exception is logged, not thrown.
 */
package app.tracking2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider
import app.logging.AppLogger

class FirebaseEventLogger
constructor(
    private val firebaseAnalytics: Provider<FirebaseAnalytics>
) {


    fun logEvent(
        eventName: String,
        bundle: Bundle,
    ) {
        try {
            val analytics = firebaseAnalytics.get()
            // Entries go into a new Bundle, so Firebase never receives the caller's Bundle object
            // itself.
            val parameters = Bundle().apply {
                putAll(bundle)
            }
            analytics.logEvent(eventName, parameters)
        } catch (e: Exception) {
            // no crash
            AppLogger.d(e)
        }
    }
}
