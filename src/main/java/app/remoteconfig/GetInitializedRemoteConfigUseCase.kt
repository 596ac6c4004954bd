package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's Remote Config instance.
 */
class GetInitializedRemoteConfigUseCase {

    operator fun invoke(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
