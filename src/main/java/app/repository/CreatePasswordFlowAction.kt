/*
 * Runs a create-password request through the holder's request executor at AUTHORIZED level and
 * returns the executor's Result2.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePasswordResponse as BooleanResponse
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import kotlinx.coroutines.CoroutineScope

class CreatePasswordFlowAction(
    private val holder: UserRepository,
    private val password: UserCreatePassword
) : suspend (CoroutineScope) -> Result2<BooleanResponse> {
    override suspend fun invoke(p1: CoroutineScope): Result2<BooleanResponse> {
        // CreatePasswordAction is the network step, and saveNetworkResult and clearCache are null,
        // so nothing is cached or cleared around the call.
        return holder.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = CreatePasswordAction(
                holder,
                password
            ),
            saveNetworkResult = null,
            clearCache = null
        )
    }
}
