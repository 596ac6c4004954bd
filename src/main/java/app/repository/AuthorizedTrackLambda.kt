/*
 * Routes a track block for the given time through the owner's request executor at authorized
 * access level, with the block as the network getter.
 */
package app.repository

import app.auth.AccessLevel
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope

class AuthorizedTrackLambda(
    private val owner: NotificationRepositoryImpl,
    private val time: OffsetDateTime,
) {

    suspend operator fun invoke(scope: CoroutineScope): Any {
        val runner = owner.dataRequestExecutor
        val block = TrackLambda(owner, time)
        return runner.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = block,
        )
    }
}
