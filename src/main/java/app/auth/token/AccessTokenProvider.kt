package app.auth.token

import app.domain.IdentityRepository
import app.repository.IdentityRepositoryImpl
import app.repository.LoadCachedAccessToken
import app.repository.RefreshAccessTokenBlock
import fr.pritadex.myairport.core.domain.model.identity.AccessToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * High-level interface for fetching and refreshing authentication tokens safely.
 *
 * fetchTokenOrThrow is serialized with a Mutex to prevent multiple simultaneous refresh operations.
 */
class AccessTokenProvider(
    private val identityRepository: IdentityRepository,
    private val isTokenRefreshNeededUseCase: IsTokenRefreshNeededUseCase
) {
    /**
     * Only fetchTokenOrThrow takes this lock, so direct calls to fetchToken are not serialized
     * against each other.
     */
    private val refreshLock = Mutex()

    /**
     * Fetches token if available.
     * Refreshes the token when it is missing or needs a refresh; returns null if no token could be obtained.
     */
    suspend fun fetchToken(): AccessToken? {
        // The cast throws ClassCastException unless the injected repository is an
        // IdentityRepositoryImpl.
        val repository = identityRepository as IdentityRepositoryImpl

        val authToken = withContext(Dispatchers.IO) {
            LoadCachedAccessToken(repository).invoke()
        }

        // With no cached token, one refresh is made and its result, null or not, is returned
        // without a second attempt.
        if (authToken == null) {
            return withContext(Dispatchers.IO) { RefreshAccessTokenBlock(repository).invoke(this) }
        }

        var accessToken: AccessToken? = authToken

        // A cached token flagged for refresh is replaced, and a null refresh result falls through
        // to the retry below.
        if (isTokenRefreshNeededUseCase.isRefreshNeeded(authToken)) {
            accessToken = withContext(Dispatchers.IO) { RefreshAccessTokenBlock(repository).invoke(this) }
        }
        // A refresh that yields no token is attempted once more
        return accessToken ?: withContext(Dispatchers.IO) { RefreshAccessTokenBlock(repository).invoke(this) }
    }

    /**
     * Fetches token, ensuring it is non-null.
     * Throws exception if token cannot be retrieved or refreshed.
     */
    suspend fun fetchTokenOrThrow(): AccessToken {
        // The lock is taken before try, so finally runs only after the lock was acquired.
        refreshLock.lock()
        try {
            return fetchToken() ?: throw Exception("Authorization : Authenticated access token is missing and could not be retrieved")
        } finally {
            try {
                refreshLock.unlock()
            } catch (e: IllegalStateException) {
                // The mutex was not locked
            }
        }
    }
}
