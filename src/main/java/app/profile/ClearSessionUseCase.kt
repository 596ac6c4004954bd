/*
 * Wipes cached and stored data in the identity, home, card, bookmarks, loyalty, booking, user and
 * notification repositories in one suspend call, then may signal logout. The clears run one after
 * another, so an exception from any of them skips the remaining clears and the logout signal.
 */
package app.profile

import app.domain.AppServices
import app.domain.BookingApi
import app.domain.BookmarksRepository
import app.domain.CardRepository
import app.domain.HomeRepository
import app.domain.IdentityRepository
import app.domain.LoyaltyRepository
import app.domain.NotificationRepository

class ClearSessionUseCase(
    private val userRepository: BookingApi,
    private val identityRepository: IdentityRepository,
    private val homeRepository: HomeRepository,
    private val tileRepository: CardRepository,
    private val bookmarksRepository: BookmarksRepository,
    private val bookingRepository: AppServices,
    private val roadmapRepository: LoyaltyRepository,
    private val notificationRepository: NotificationRepository,
) {
    /**
     * clearLogin only decides whether the logged-out flag is emitted; every cache is cleared
     * either way.
     */
    suspend fun clearSession(clearLogin: Boolean) {
        identityRepository.clearCache()
        identityRepository.clearLocalCache()
        homeRepository.clearAllCache()
        tileRepository.clearCache()
        bookmarksRepository.clearCache()
        roadmapRepository.clearRoadmapCache()
        bookingRepository.clearBookingsCache()
        bookingRepository.clearAllLocalCache()
        userRepository.clearCache()
        userRepository.clearUserData()
        notificationRepository.clearUserData()
        userRepository.clearSessionData()

        // When isLoggedOut is null, the safe call skips the emit and no observer learns of the
        // logout.
        if (clearLogin) {
            // Publishes the logged-out flag to its observers.
            userRepository.isLoggedOut?.emit(true)
        }
    }
}
