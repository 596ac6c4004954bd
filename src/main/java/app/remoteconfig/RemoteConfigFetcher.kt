/*
 * Prepares Firebase Remote Config in two awaited steps, settings first and then
 * fetch-and-activate, each suspended on a FetchCompletionListener.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.coroutines.suspendCoroutine

class RemoteConfigFetcher(
    private val getInitializedRemoteConfigUseCase: GetInitializedRemoteConfigUseCase,
) {

    suspend fun fetchConfig(): FirebaseRemoteConfig {
        val remoteConfig = suspendCoroutine<FirebaseRemoteConfig> {
            val instance = FirebaseRemoteConfig.getInstance()
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
            // Limits fetches to at most one per 3600 seconds (one hour); the second step waits
            // until this call completes.
            instance.setConfigSettingsAsync(settings)
                .addOnCompleteListener(FetchCompletionListener(it, instance, 0))
        }

        // Returns the same instance whether or not fetchAndActivate succeeded.
        return suspendCoroutine<FirebaseRemoteConfig> {
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(FetchCompletionListener(it, remoteConfig, 1))
        }
    }
}
