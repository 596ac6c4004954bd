package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import kotlinx.coroutines.CoroutineScope

class CreatePasswordFlowAction(
    private val holder: UserRepository,
    private val password: UserCreatePassword
) : suspend (CoroutineScope) -> BooleanResponse? {
    override suspend fun invoke(p1: CoroutineScope): BooleanResponse? {
        // Authorized, network-only request that sends the password; nothing is cached, and a null
        // response is passed through.
        return holder.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHORIZED,
            cacheDataSource = null,
            getNetwork = CreatePasswordAction(
                holder,
                password
            ),
            saveNetworkResult = null,
            clearCache = null
        )
    }
}
