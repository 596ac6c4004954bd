package app.auth

import app.auth.token.AuthorizedTokenUseCase
import app.auth.token.GetValidAccessTokenUseCase
import app.logging.AppLogger
import app.repository.ErrorHandlerLambda
import app.repository.ModeLookupLambda
import app.repository.RemoveCachedItem
import dagger.Lazy
import fr.pritadex.myairport.core.domain.model.exception.BusinessException
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionTypeBuilder
import fr.pritadex.myairport.core.domain.model.exception.WebServiceBusinessException
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Runs every repository request: first gets the token its [AccessLevel] needs (refreshing it when needed), then
 * reads the cache and/or calls the backend as the [DataSource] or [FetchPolicy] says, and wraps the answer in a
 * [Result2]. A request that fails becomes an [ErrorSignal]; a missing answer an [EmptyResult].
 */
class AuthFlowCoordinator(
    private val getValidAccessTokenUseCase: Lazy<GetValidAccessTokenUseCase>,
    private val authorizedTokenUseCase: Lazy<AuthorizedTokenUseCase>,
) {

    /**
     * NONE needs no token; AUTHENTICATED needs the user's token; AUTHORIZED needs the user's token or else the
     * anonymous one. Throws when the token can't be had.
     */
    suspend fun ensureAccess(accessLevel: AccessLevel?) {
        when (accessLevel) {
            AccessLevel.AUTHENTICATED -> getValidAccessTokenUseCase.get().getToken()
            AccessLevel.AUTHORIZED -> authorizedTokenUseCase.get().getValidAccessToken()
                ?: throw Exception("Authorization : access token is missing and could not be retrieved")
            AccessLevel.NONE, null -> Unit
        }
    }

    /** A read of the device's own data ([block]: the flight search history), needing no token: a cache answer. */
    suspend fun <T> executeRequest(block: suspend () -> T?): Result2<T> = fromCache(block)

    /**
     * One answer, from [dataSource]: the cache through [getCache], or the backend through [getNetwork], whose
     * answer is saved with [saveNetworkResult]; an empty backend answer clears the cache through [clearCache].
     */
    suspend fun <T> execute(
        accessLevel: AccessLevel? = AccessLevel.NONE,
        dataSource: DataSource = DataSource.NETWORK,
        getCache: (suspend () -> T?)? = null,
        getNetwork: (suspend () -> T?)? = null,
        saveNetworkResult: (suspend (T) -> Unit)? = null,
        clearCache: (suspend () -> Unit)? = null,
    ): Result2<T> = when (dataSource) {
        DataSource.CACHE -> fromCache(getCache)
        DataSource.NETWORK -> fromNetwork(accessLevel, getNetwork, saveNetworkResult, clearCache)
    }

    /** The e-mail availability check's form (RemoveCachedItemRequest): [request]'s answer, after the token [accessLevel] needs. */
    internal suspend fun execute(accessLevel: AccessLevel?, request: RemoveCachedItem): Result2<Boolean> =
        fromNetwork(accessLevel, { request() }, null, null)

    /** The answers that [fetchPolicy] asks for, in order: one, or the cache's then the backend's. */
    fun <T> toFlow(
        fetchPolicy: FetchPolicy,
        accessLevel: AccessLevel? = AccessLevel.NONE,
        getNetwork: (suspend () -> T?)? = null,
        saveNetworkResult: (suspend (T) -> Unit)? = null,
        getCache: (suspend () -> T?)? = null,
        clearCache: (suspend () -> Unit)? = null,
    ): Flow<Result2<T>> = flow {
        when (fetchPolicy) {
            FetchPolicy.CACHE -> emit(fromCache(getCache))
            FetchPolicy.CACHE_FIRST -> {
                val cached = fromCache(getCache)
                emit(if (cached is Success) cached else fromNetwork(accessLevel, getNetwork, saveNetworkResult, clearCache))
            }
            FetchPolicy.CACHE_THEN_NETWORK -> {
                emit(fromCache(getCache))
                emit(fromNetwork(accessLevel, getNetwork, saveNetworkResult, clearCache))
            }
            FetchPolicy.NETWORK -> emit(fromNetwork(accessLevel, getNetwork, saveNetworkResult, clearCache))
            FetchPolicy.NETWORK_FIRST -> {
                val network = fromNetwork(accessLevel, getNetwork, saveNetworkResult, clearCache)
                val cached = if (network is ErrorSignal) fromCache(getCache) else null
                emit(if (cached is Success) cached else network)
            }
        }
    }

    /** One answer from [onSuccess], after the token [accessLevel] needs; nothing is cached (the map package's steps). */
    suspend fun <T> executeAuthorized(accessLevel: AccessLevel? = AccessLevel.NONE, onSuccess: suspend () -> T?): Result2<T> =
        fromNetwork(accessLevel, onSuccess, null, null)

    /**
     * The handlers' form (bookmarks cache flush, password change): after the token [minimumAccessLevel] needs,
     * [requestHandler] (else [networkHandler]) calls the backend, then [postUpdateHandler] runs; the last answer is
     * the result. A failure goes to [networkErrorHandler] too.
     */
    suspend fun <T> executeAuthorized(
        minimumAccessLevel: AccessLevel? = AccessLevel.NONE,
        requestHandler: (suspend () -> T?)?,
        postUpdateHandler: (suspend () -> T?)?,
        networkHandler: (suspend () -> T?)?,
        networkErrorHandler: (suspend (Throwable, DataSource) -> Unit)?,
    ): Result2<T> = fromNetwork(minimumAccessLevel, {
        try {
            (requestHandler ?: networkHandler)?.invoke().let { postUpdateHandler?.invoke() ?: it }
        } catch (e: Exception) {
            networkErrorHandler?.invoke(e, DataSource.NETWORK)
            throw e
        }
    }, null, null)

    /** [execute]'s form without a cache reader: [cacheDataSource] null asks the backend. */
    suspend fun <T> executeAuthorized(
        accessLevel: AccessLevel?,
        cacheDataSource: DataSource?,
        getNetwork: (suspend () -> T?)?,
        saveNetworkResult: (suspend (T) -> Unit)?,
        clearCache: (suspend () -> Unit)?,
    ): Result2<T> = execute(accessLevel, cacheDataSource ?: DataSource.NETWORK, null, getNetwork, saveNetworkResult, clearCache)

    /**
     * The sync form: after the token [accessLevel] needs, [fetchRemote] reads [dataSource]; an answer goes to
     * [storeCache], no answer to [onFinish]. A failure goes to [onError] too.
     */
    suspend fun <T> executeFromSource(
        dataSource: DataSource,
        accessLevel: AccessLevel?,
        fetchRemote: suspend (DataSource) -> T?,
        storeCache: suspend (T, DataSource) -> Unit,
        onError: suspend (Throwable, DataSource) -> Unit,
        onFinish: suspend (DataSource) -> Unit,
    ): Result2<T> = fromNetwork(accessLevel, {
        try {
            fetchRemote(dataSource)
        } catch (e: Exception) {
            onError(e, dataSource)
            throw e
        }
    }, { storeCache(it, dataSource) }, { onFinish(dataSource) })

    /**
     * The roadmaps' refresh form (RefreshAllLambda): after the token [minimumAccessLevel] needs, [requestHandler] (else
     * [sourceElseNetworkHandler]) reads [dataSource]; an answer goes to [networkHandler], no answer to
     * [postUpdateHandler]. A failure goes to [networkErrorHandler] too.
     */
    internal suspend fun executeRequest(
        dataSource: DataSource,
        minimumAccessLevel: AccessLevel?,
        requestHandler: ModeLookupLambda?,
        sourceElseNetworkHandler: (suspend (DataSource) -> List<Roadmap>?)?,
        networkHandler: suspend (List<Roadmap>, DataSource) -> Unit,
        networkErrorHandler: ErrorHandlerLambda,
        postUpdateHandler: suspend (DataSource) -> Unit,
    ): Result2<List<Roadmap>> = executeFromSource(
        dataSource, minimumAccessLevel,
        { if (requestHandler != null) requestHandler(it) else sourceElseNetworkHandler?.invoke(it) },
        networkHandler, { e, source -> networkErrorHandler(e, source) }, postUpdateHandler
    )

    /** The backend's answer from [action], after the token [accessLevel] needs, handed to [save]. */
    suspend fun <T> executeFlow(accessLevel: AccessLevel?, action: suspend () -> T?, save: suspend (T) -> Unit): Result2<T> =
        fromNetwork(accessLevel, action, save, null)

    private suspend fun <T> fromCache(getCache: (suspend () -> T?)?): Result2<T> = try {
        getCache?.invoke()?.let { Success(it, DataSource.CACHE) } ?: EmptyResult(DataSource.CACHE)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.error(e)
        ErrorSignal(e, DataSource.CACHE)
    }

    private suspend fun <T> fromNetwork(
        accessLevel: AccessLevel?,
        getNetwork: (suspend () -> T?)?,
        saveNetworkResult: (suspend (T) -> Unit)?,
        clearCache: (suspend () -> Unit)?,
    ): Result2<T> = try {
        ensureAccess(accessLevel)
        val data = getNetwork?.invoke()
        if (data == null) {
            clearCache?.invoke()
            EmptyResult(DataSource.NETWORK)
        } else {
            saveNetworkResult?.invoke(data)
            Success(data, DataSource.NETWORK)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.error(e)
        // A backend business error (origin and code) becomes the BusinessException whose type the screens match.
        ErrorSignal(if (e is WebServiceBusinessException) BusinessException(BusinessExceptionTypeBuilder().setOrigin(e.businessExceptionOrigin)
            .setErrorCode(e.businessExceptionErrorCode).build(), e.message, e) else e, DataSource.NETWORK)
    }
}
