package app.booking.parking

import app.auth.FetchPolicy
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda that collects global reservation time configuration and hands each
 * emission to ResaTimeCollector.
 *
 * Uses:
 * - repo.getGlobalConfigUseCase to observe global config updates via Flow.
 * - ResaTimeCollector to process each Result2 emission:
 *     • Extracts `minTimeHoursResaParking` from GlobalConfig.
 *     • Computes start = now + 1 hour (rounded to :00 and zero seconds/nanos).
 *     • Computes end = start + 2 years - 1 day.
 *     • Converts `end` to midnight.
 *     • Invokes repo.getParkingTerminalsUseCase when an airport is set,
 *       then updates the parking slots on the main dispatcher.
 *
 * @param repo BookingHomeRoute
 */
class ResaTimeLambda(
    private val repo: ParkingBookingViewModel,
    private val _airport: String?
) {

    suspend fun invoke(scope: CoroutineScope?) {
        // Every emission of the config flow reruns the collector, so terminals and slots are
        // fetched again each time. This call suspends until the flow completes.
        repo.getGlobalConfigUseCase.updateConfig(FetchPolicy.CACHE_FIRST)
            .collect(ResaTimeCollector(repo, _airport))
    }
}
