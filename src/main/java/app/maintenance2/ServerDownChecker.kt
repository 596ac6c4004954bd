/*
 * Serves server-down data from remote config. Each call resolves the lazy fetcher and fetches the
 * config again, then reads fixed keys: either the title, description and close-app flag into a
 * ServerDown, or the server_down flag alone.
 */
package app.maintenance2

import app.maintenance.ServerDownSource
import app.maintenance3.ServerHealthChecker
import app.remoteconfig.RemoteConfigFetcher
import dagger.Lazy
import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown

class ServerDownChecker(
    val maintenanceNetworkDao: ServerHealthChecker,
    private val getRemoteConfigUpdatedUseCase: Lazy<RemoteConfigFetcher>
) : ServerDownSource {

    override suspend fun fetchServerDown(): ServerDown? {
        val strings = getRemoteConfigUpdatedUseCase.get().fetchConfig()
        // Always builds a value, so this never returns null.
        return ServerDown(
            strings.getString("server_down_message_title"),
            strings.getString("server_down_message_description"),
            strings.getBoolean("server_down_close_app")
        )
    }

    override suspend fun fetchServerDownText(): Boolean? {
        val strings = getRemoteConfigUpdatedUseCase.get().fetchConfig()
        return strings.getBoolean("server_down")
    }
}
