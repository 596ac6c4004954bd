/*
 * Signs a user in and then brings cached data and widgets up to date. connectUser authenticates
 * and turns away accounts without loyalty data by running DisconnectUserFlow. For loyalty accounts
 * it clears the card caches and waits for the notification permission answer. It then syncs the
 * token, reloads roadmaps, fetches booking orders from the network, re-fetches every saved
 * bookmark and redraws the three widgets. The helper methods are public and can also be called
 * alone. Repository reads and clears are moved onto Dispatchers.IO.
 */
package account.password

import android.os.Build
import androidx.activity.ComponentActivity
import app.auth.DataSource
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import app.booking2.GetBookingCurrentOrdersUseCase
import kotlinx.coroutines.flow.collect
import app.mapper.PermissionRequester
import app.mapper.PermissionType
import app.notification2.NotificationTokenManager
import app.profile.UserSessionFlow
import app.domain.BookmarksRepository
import app.domain.CardRepository
import app.domain.HomeRepository
import app.roadmap.LoadRoadmapsUseCase
import appwidget.AppWidgetUpdater
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserSessionManager(
    private val authRepository: UserSessionFlow,
    private val syncRepository: HomeRepository,
    private val profileRepository: CardRepository,
    private val notificationUseCase: NotificationTokenManager,
    private val cacheRepository: BookmarksRepository,
    private val disconnectFlow: DisconnectUserFlow,
    private val notificationPermission: PermissionRequester,
    private val appWidgetUpdater: AppWidgetUpdater,
    private val roadmapRefresher: LoadRoadmapsUseCase,
    private val networkDispatcher: GetBookingCurrentOrdersUseCase,
) {

    /**
     * Only clears data: first the home repository's card, then the card repository's cache, each
     * in its own IO block.
     */
    suspend fun syncAccount() {

        withContext(Dispatchers.IO) {
            syncRepository.cleanCard()
        }
        withContext(Dispatchers.IO) {
            profileRepository.clearCardCache()
        }
    }

    suspend fun fetchNetworkData() {
        // collect() with no action drains the flow so the network fetch runs to completion.
        // Emitted values are discarded.
        networkDispatcher.fetch(FetchPolicy.NETWORK).collect()
    }

    suspend fun loadLoyaltyCards() {
        val ids = withContext(Dispatchers.IO) {
            cacheRepository.getSavedBookmarksIds(DataSource.CACHE)
        }
        // An error or empty result ends the method silently, so no bookmark is refreshed.
        if (ids !is Success<*>) return
        // Each id triggers one network fetch, one after another. For example, three saved ids mean
        // three sequential calls.
        for (id in ids.data as Iterable<Long>) {
            withContext(Dispatchers.IO) {
                cacheRepository.fetchBookmark(id, DataSource.NETWORK)
            }
        }
    }

    suspend fun connectUser(
        activity: ComponentActivity,
        email: String,
        password: String,
    ): Result2<*> {

        val sessionResult = authRepository.updateUserSession(email, password)

        // An error is passed back unchanged. An empty result becomes an error without a message,
        // so the caller never receives an empty result.
        when (sessionResult) {
            is ErrorSignal -> return sessionResult
            is EmptyResult -> return ErrorSignal(Exception(), null)
            is Success<*> -> {

                val fetchedUser = sessionResult.data as User
                // A user without loyalty data is disconnected right away and gets an error. Only
                // loyalty users reach the steps below.
                if (fetchedUser.userLoyalty != null) {
                    syncAccount()
                } else {
                    disconnectFlow.disconnectUser()
                    return ErrorSignal(Exception("user must be loyalty to connect"), null)
                }
            }
        }
        // Waits for the user's answer to the notification permission request before going on
        suspendCoroutine<Boolean> { continuation ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On TIRAMISU and later, the callbacks resume the coroutine: granted gives true,
                // and denied or permanently denied gives false. The answer is not read afterwards,
                // so the token sync runs either way.
                return@suspendCoroutine notificationPermission.requestPermission(
                    activity = activity,
                    permission = PermissionType.NOTIFICATION,
                    onGranted = { continuation.resume(true) },
                    onDenied = { continuation.resume(false) },
                    onPermanentlyDenied = { continuation.resume(false) },
                )
            } else {
                // Older versions need no runtime request, so the coroutine resumes at once with
                // true.
                return@suspendCoroutine continuation.resume(true)
            }
        }
        notificationUseCase.syncToken(true)
        roadmapRefresher.loadRoadmaps()
        fetchNetworkData()
        loadLoyaltyCards()
        appWidgetUpdater.update(
            fr.pritadex.myairport.app_main.appwidget.loyaltycard.LoyaltyCardAppWidgetProvider::class.java,
            null
        )
        appWidgetUpdater.update(
            fr.pritadex.myairport.app_main.appwidget.roadmaps.list.RoadmapListAppWidgetProvider::class.java,
            null
        )
        appWidgetUpdater.update(
            fr.pritadex.myairport.app_main.appwidget.roadmaps.flipper.RoadmapFlipperAppWidgetProvider::class.java,
            null
        )
        // The session result holding the User is returned only after every follow-up step has
        // finished.
        return sessionResult
    }
}
