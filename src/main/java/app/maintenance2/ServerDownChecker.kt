package app.maintenance2

import app.maintenance.ServerDownSource
import app.maintenance3.ServerHealthChecker
import app.provider.GetRemoteConfigAndCultureCode
import fr.pritadex.myairport.core.domain.model.maintenance.ServerDown

class ServerDownChecker(
    private val maintenanceNetworkDao: ServerHealthChecker,
    private val getRemoteConfigUpdatedUseCase: GetRemoteConfigAndCultureCode
) : ServerDownSource {

    /**
     * Builds title, description and close-button text from remote config, and never returns null
     * despite the nullable type.
     */
    override suspend fun fetchServerDown(): ServerDown? {
        val strings = getRemoteConfigUpdatedUseCase.get().fetchConfig()
        return ServerDown(
            strings.text("server_down_message_title"),
            strings.text("server_down_message_description"),
            strings.button("server_down_close_app")
        )
    }

    /**
     * Fetches the config again on each call instead of sharing the result with fetchServerDown.
     */
    override suspend fun fetchServerDownText(): String? {
        val strings = getRemoteConfigUpdatedUseCase.get().fetchConfig()
        return strings.button("server_down")
    }
}
