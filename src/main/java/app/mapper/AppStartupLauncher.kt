package app.mapper

import I9.T_2
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.withContext

internal suspend fun MyAirportApplication.appStartupLauncher() {
    // Runs both startup steps on T_2.a and suspends until they finish.
    withContext(T_2.a) {
        appStartupCoroutine()
    }
}
