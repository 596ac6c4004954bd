/*
 * Builds one of several dependency objects behind a single Dagger Factory, choosing which by an
 * integer id fixed when the factory is made. The three stored providers are read only inside get,
 * in the order first, second, context. Each directly read result is cast to the class the chosen
 * constructor expects, so a provider yielding another class fails in get with a
 * ClassCastException. Many branches pass a provider on as a DoubleCheck lazy, so the built object
 * resolves it on first use. The factory keeps no built instance between get calls.
 */
package app.auth.token

import app.bookmark.BookmarkRemoteDataSource
import app.booking.BookingRemoteDataSource
import app.cache.SecureCacheEntry
import app.banner.BannerFlightDetailsFetcher
import app.config2.ConfigRepository
import app.config3.ConfigRemoteDataSource
import app.flight.remote.FlightRemoteDataSource
import app.home.remote.HomeTilesGroupNetworkDao
import app.language.LanguageProvider
import app.menu.fetch.ServiceMenuFetcher
import app.module.ErrorDialog
import app.notification.data.NotificationDataSources
import app.notification2.NotificationTokenHandler
import app.notification2.NotificationTokenManager
import app.notification3.NotificationRepository
import app.info.fetch.InfoRepository
import app.maintenance3.ServerHealthChecker
import app.network.NetworkErrorClassifier
import app.profile.IsUserValidUseCase
import app.domain.IdentityRepository
import app.pritalio.RptnConfigFetcher
import app.roadmap2.RoadmapApiClient
import app.sanitary.datasource.SolveRaApiDataSource
import app.zalritor.ZalriTorMenuRepository
import startup.InitAppInstanceIdUseCase
import app.loyalty.GetLoyaltyProgramLinkUseCase
import app.support.SupportFormRepository
import app.update.AppRepositoryHolder
import app.update.AppStatusFetcher
import app.util2.KeystoreCrypto
import app.util2.KeystoreCryptoFactory
import app.config4.ConfigSaver
import app.events.CryptoConfig
import cache.CacheDaoSet
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import framework.tile.remote.TileSetGroupFetcher
import syronor.api.SyroNorNetworkDao
import identity.token.IdentityTokenDataSource
import skyview.SkyViewRemoteDataSource
import user.api.UserRemoteDataSource
import io.paperdb.Book
import instance.GetAppInstanceIdUseCase
import instance.SaveAppInstanceIdUseCase
import fr.pritadex.myairport.framework.config.cache.model.FeatureConfigEntity
import fr.pritadex.myairport.framework.config.cache.model.GlobalConfigEntity
import fr.pritadex.myairport.framework.notification.cache.model.NotificationTokenEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserEntity
import javax.inject.Provider
import fr.pritadex.myairport.framework.banner.net.BannerApiService
import fr.pritadex.myairport.framework.booking.net.BookingApiService
import fr.pritadex.myairport.framework.bookmark.net.BookmarkApiService
import fr.pritadex.myairport.framework.config.net.ConfigApiService
import fr.pritadex.myairport.framework.flight.datasource.net.FlightApiService
import fr.pritadex.myairport.framework.home.net.HomeApiService
import fr.pritadex.myairport.framework.identity.datasource.net.IdentityApiService
import fr.pritadex.myairport.framework.syronor.datasource.net.SyroNorApiService
import fr.pritadex.myairport.framework.info.net.InfoApiService
import fr.pritadex.myairport.framework.maintenance.datasource.net.MaintenanceApiService
import fr.pritadex.myairport.framework.map.net.MapApiService
import fr.pritadex.myairport.framework.notification.net.NotificationApiService
import fr.pritadex.myairport.framework.roadmap.net.RoadmapApiService
import fr.pritadex.myairport.framework.rptn.net.RptnApiService
import fr.pritadex.myairport.framework.sanitary.datasource.net.SanitaryApiService
import fr.pritadex.myairport.framework.service.datasource.net.ServiceApiService
import fr.pritadex.myairport.framework.zalritor.net.ZalriTorApiService
import fr.pritadex.myairport.framework.support.net.SupportApiService
import fr.pritadex.myairport.framework.tile.net.TileApiService
import fr.pritadex.myairport.framework.user.datasource.net.UserApiService

/**
 * Each instance serves one id for its whole life, since all four fields are vals set only by the
 * constructors.
 */
class ServiceFactory : Factory<Any> {

    val id: Int
    /**
     * Typed Any because the two-argument constructor stores an ErrorDialog here while the
     * four-argument one stores a Provider; branches 0 to 27 cast it to Provider, and only the else
     * branch, which id 28 reaches, leaves it unread.
     */
    val context: Any
    /**
     * Supplies the leading constructor argument in every branch and is always resolved eagerly
     * with get.
     */
    val first: Provider<*>
    /**
     * Read eagerly by some branches and wrapped with lazyFrom by others; in the else branch it
     * must yield the KeystoreCrypto handed to CryptoConfig.
     */
    val second: Provider<*>

    /**
     * Fixes id 28, which no when branch matches, so get always takes the else branch and builds
     * the SecureCacheEntry<UserEntity> keyed "user" from first, read as a Book, and from second.
     */
    constructor(context: ErrorDialog, first: dagger.internal.Provider<*>) {
        id = 28
        this.context = context
        this.first = first
        // Not a parameter, so callers of this constructor cannot choose the crypto source used by
        // the else branch.
        second = KeystoreCryptoFactory.instance
    }

    /**
     * Arguments arrive as first, second, context, id; in branches 0 to 27 the context provider
     * fills the third constructor argument, and any id outside that range falls through to the
     * else branch, which needs first to yield a Book and second a KeystoreCrypto.
     */
    constructor(first: Provider<*>, second: Provider<*>, context: Provider<*>, id: Int) {
        this.id = id
        this.first = first
        this.second = second
        this.context = context
    }

    // Wraps a provider in a lazy that resolves it only once
    @Suppress("UNCHECKED_CAST")
    private fun <T> lazyFrom(provider: Provider<*>): Lazy<T> = DoubleCheck.lazy(provider as Provider<T>)

    /**
     * Runs the selected constructor on every call, so repeated gets give new objects and new Lazy
     * wrappers, even when a provider returns a shared value.
     */
    override fun get(): Any {
        // Twenty-eight explicit ids, 0 to 27, map to constructors; the else branch covers every
        // other value, negative ones included.
        return when (id) {

            // The TokenRefresher taken from context is the type case 1 builds, and the resulting
            // GetValidAccessTokenUseCase is what AuthorizedTokenUseCase calls first.
            0 ->
                GetValidAccessTokenUseCase(
                    first.get() as IdentityRepository,
                    second.get() as IsTokenRefreshNeededUseCase,
                    (context as Provider<*>).get() as TokenRefresher
                )

            // Only the second provider is lazy, matching TokenRefresher's
            // Lazy<ClearSessionUseCase> parameter, so it must supply a ClearSessionUseCase, which
            // is resolved only when authenticateWithRetry meets a WebServiceException.
            1 ->
                TokenRefresher(
                    first.get() as IdentityRepository,
                    lazyFrom(second),
                    (context as Provider<*>).get() as IsTokenRefreshNeededUseCase
                )

            // Two of the three entries are SecureCacheEntry<Boolean>, and the cast checks only the
            // raw class under erasure, so swapping the second and context providers would not be
            // detected here.
            2 ->
                CacheDaoSet(
                    first.get() as SecureCacheEntry<String>,
                    second.get() as SecureCacheEntry<Boolean>,
                    (context as Provider<*>).get() as SecureCacheEntry<Boolean>
                )

            // Twenty branches, 3 to 5, 7 to 14 and 16 to 24, share this shape: an API service from
            // first, the second provider passed on unresolved as a Lazy, and a
            // NetworkErrorClassifier from context.
            3 ->
                BannerFlightDetailsFetcher(
                    first.get() as BannerApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            4 ->
                BookingRemoteDataSource(
                    first.get() as BookingApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            5 ->
                BookmarkRemoteDataSource(
                    first.get() as BookmarkApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            // Both cache entries are read eagerly; the ConfigRemoteDataSource from context is the
            // type case 7 builds.
            6 ->
                ConfigRepository(
                    first.get() as SecureCacheEntry<GlobalConfigEntity>,
                    second.get() as SecureCacheEntry<FeatureConfigEntity>,
                    (context as Provider<*>).get() as ConfigRemoteDataSource
                )

            7 ->
                ConfigRemoteDataSource(
                    first.get() as ConfigApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            8 ->
                FlightRemoteDataSource(
                    first.get() as FlightApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            9 ->
                HomeTilesGroupNetworkDao(
                    first.get() as HomeApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            10 ->
                IdentityTokenDataSource(
                    first.get() as IdentityApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            11 ->
                SyroNorNetworkDao(
                    first.get() as SyroNorApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            12 ->
                InfoRepository(
                    first.get() as InfoApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            13 ->
                ServerHealthChecker(
                    first.get() as MaintenanceApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            14 ->
                SkyViewRemoteDataSource(
                    first.get() as MapApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            // Takes the NotificationRepository that case 16 builds from second, eagerly, between
            // two cache entries of different value types.
            15 ->
                NotificationDataSources(
                    first.get() as SecureCacheEntry<NotificationTokenEntity>,
                    second.get() as NotificationRepository,
                    (context as Provider<*>).get() as SecureCacheEntry<String>
                )

            16 ->
                NotificationRepository(
                    first.get() as NotificationApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            17 ->
                RoadmapApiClient(
                    first.get() as RoadmapApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            18 ->
                RptnConfigFetcher(
                    first.get() as RptnApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            19 ->
                SolveRaApiDataSource(
                    first.get() as SanitaryApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            20 ->
                ServiceMenuFetcher(
                    first.get() as ServiceApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            21 ->
                ZalriTorMenuRepository(
                    first.get() as ZalriTorApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            22 ->
                SupportFormRepository(
                    first.get() as SupportApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            23 ->
                TileSetGroupFetcher(
                    first.get() as TileApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            24 ->
                UserRemoteDataSource(
                    first.get() as UserApiService,
                    lazyFrom(second),
                    (context as Provider<*>).get() as NetworkErrorClassifier
                )

            // Unlike the data-source branches, all three providers are resolved immediately.
            25 ->
                GetLoyaltyProgramLinkUseCase(
                    first.get() as IsUserValidUseCase,
                    second.get() as LanguageProvider,
                    (context as Provider<*>).get() as ConfigSaver
                )

            // Here the lazy wraps the context provider, while first and second are resolved at
            // once.
            26 ->
                InitAppInstanceIdUseCase(
                    first.get() as GetAppInstanceIdUseCase,
                    second.get() as SaveAppInstanceIdUseCase,
                    lazyFrom(context as Provider<*>)
                )

            // Both second and context become lazies, so only the NotificationTokenManager from
            // first is resolved during get; every factory made by create uses this branch.
            27 ->
                NotificationTokenHandler(
                    first.get() as NotificationTokenManager,
                    lazyFrom(second),
                    lazyFrom(context as Provider<*>)
                )

            // User cache entry, encrypted with the cipher utils
            else ->
                SecureCacheEntry<UserEntity>(
                    first.get() as Book,
                    "user",
                    true,
                    CryptoConfig(second.get() as KeystoreCrypto)
                )

        }
    }

    /**
     * create passes its three providers to the four-argument constructor in the same order, with
     * id fixed at 27, so a factory made this way always returns a NotificationTokenHandler.
     */
    companion object {
        @JvmStatic
        fun create(
            first: dagger.internal.Provider<*>,
            second: dagger.internal.Provider<*>,
            context: dagger.internal.Provider<*>
        ): ServiceFactory = ServiceFactory(first, second, context, 27)
    }
}
