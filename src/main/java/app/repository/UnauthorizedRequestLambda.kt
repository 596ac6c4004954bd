/*
 * Fetches the app update requirement with AccessLevel.NONE. The owner's executor runs
 * ClearCacheLambda2 as its network step and returns its outcome wrapped in Result2.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement
import kotlinx.coroutines.CoroutineScope

class UnauthorizedRequestLambda(
    private val owner: InfoRepositoryImpl
) : suspend (CoroutineScope) -> Result2<AppUpdateRequirement> {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) = with(owner.dataRequestExecutor) {
        execute(
            accessLevel = AccessLevel.NONE,
            getNetwork = ClearCacheLambda2(owner)
        )
    }
}
