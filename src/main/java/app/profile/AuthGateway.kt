package app.profile

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.BookingApi
import app.repository.LoadZalriTorAuthenticatedContinuation
import app.repository.UserRepository
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The logged user's points (user/points/splitDetails), from the cache and/or the backend as the
 * policy says. kind tells the screens that build it apart; every kind loads the same points.
 */
class AuthGateway(val repository: BookingApi, private val kind: Int = 0) {

    @Suppress("UNCHECKED_CAST")
    suspend fun execute(fetchPolicy: FetchPolicy): Flow<Result2<UserPoints>> = coroutineScope {
        LoadZalriTorAuthenticatedContinuation(repository as UserRepository, fetchPolicy)(this) as Flow<Result2<UserPoints>>
    }

    /** The points conversion steps read the user repository through this name (the Flying Blue status). */
    val source: UserRepository get() = repository as UserRepository
}
