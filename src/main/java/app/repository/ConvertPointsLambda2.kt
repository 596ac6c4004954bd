package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import kotlinx.coroutines.CoroutineScope

/** Runs the points conversion request for an authenticated user. */
class ConvertPointsLambda2(val owner: UserRepository, val conversion: PointsConversion) :
    suspend (CoroutineScope) -> Any? {

    /** The Flying Blue conversion hands over its runner's source, the user repository. */
    constructor(owner: app.domain.BookingApi, conversion: PointsConversion) : this(owner as UserRepository, conversion)

    /**
     * The scope is unused; the request needs AUTHENTICATED access, and its result is returned
     * unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        owner.dataRequestExecutor.executeAuthorized(
            accessLevel = AccessLevel.AUTHENTICATED,
            onSuccess = PostPointsConversion(owner, conversion)::invoke
        )
}
