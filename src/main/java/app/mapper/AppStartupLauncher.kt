package app.mapper

import kotlinx.coroutines.Dispatchers
import fr.pritadex.myairport.common.MyAirportApplication
import kotlinx.coroutines.withContext

internal suspend fun MyAirportApplication.appStartupLauncher() {
    // Runs both startup steps on Dispatchers.Default and suspends until they finish.
    withContext(Dispatchers.Default) {
        appStartupCoroutine()
    }
}
