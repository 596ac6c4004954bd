/*
 * Gives the install a persistent instance id, creating and saving a random UUID the first time.
 * The id is then set as the Crashlytics user id and as a custom key, so crash reports can be
 * grouped by install.
 */
package startup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.pritadex.myairport.common.MyAirportApplication
import instance.GetAppInstanceIdUseCase
import instance.SaveAppInstanceIdUseCase
import java.util.UUID
import dagger.Lazy

class InitAppInstanceIdUseCase(
    private val getAppInstanceIdUseCase: GetAppInstanceIdUseCase,
    private val saveAppInstanceIdUseCase: SaveAppInstanceIdUseCase,
    private val application: Lazy<MyAirportApplication>
) {

    suspend operator fun invoke() {
        // Once an id is saved, later calls reuse it instead of generating a new one.
        var appInstanceId = getAppInstanceIdUseCase()
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString()
            saveAppInstanceIdUseCase(appInstanceId)
        }
        application.get()
        // The instance id identifies the install in crash reports
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setUserId(appInstanceId)
        crashlytics.setCustomKey("appInstanceId", appInstanceId)
    }
}
