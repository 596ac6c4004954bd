package app.booking.parking

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import app.auth.FetchPolicy
import app.auth.Result2
import app.auth.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import app.parking.ParkingFilter
import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlin.jvm.internal.Ref

/**
 * A stateful collector that reads the global configuration to adjust reservation hours,
 * and triggers terminal retrieval and final slot update on each emission.
 *
 * @param _repo: The booking home state holding the use cases and the hours offset.
 * @param _airport: The airport code used for terminal lookups.
 */
class ResaTimeCollector(
    private val _repo: ParkingBookingViewModel,
    private val _airport: String?
) : FlowCollector<Result2<GlobalConfig>> {

    override suspend fun emit(value: Result2<GlobalConfig>) {
        collect(value)
    }

    /**
     * Updates hoursOffset from global config, then fetches terminals and final parking slots.
     */
    suspend fun collect(result: Result2<GlobalConfig>) {
        // A successful result yields the configured minimum hours minus one, so a missing value
        // (defaulting to 1) gives 0, and 3 gives 2. Any non-success result also gives 0.
        val hoursOffset = if (result is Success<*>) {
            // Throws if the successful data is not a GlobalConfig.
            val config = result.data as GlobalConfig
            (config.minTimeHoursResaParking?.toLong() ?: 1L) - 1L
        } else {
            0L
        }
        _repo.hoursOffset = hoursOffset

        val timezone = ZoneId.of("Europe/Paris")
        val now = OffsetDateTime.now(timezone)
        // Rounds up to the next full hour in Paris time, so 14:35 becomes 15:00 the same day.
        val startDateTime = now.plusHours(1).withMinute(0).withSecond(0).withNano(0)
        // For example, a 15:00 start gives an end time one day short of two years later.
        val endDateTime = startDateTime.plusYears(2).minusDays(1)
        val endDateTimeMidnight = DateTimeUtils.startOfDay(endDateTime)
        val requestedEntry = startDateTime
        val requestedExit = endDateTimeMidnight
        val requestedFilter = ParkingFilter.BY_PRICE_ASC

        // Fetch terminals when an airport is set, then update parking slots on the main dispatcher
        val terminals = Ref.ObjectRef<BookingTerminalModel?>()
        // Without an airport, terminals stays unset and the slot update still runs.
        if (_airport != null) {
            val terminalCollector = TerminalLookupCollector(terminals, _airport)
            _repo.getParkingTerminalsUseCase(FetchPolicy.CACHE_FIRST).collect(terminalCollector)
        }
        DomainMapper.withCoroutineContext(
            Dispatchers.Main) {
            ParkingSlotUpdateLambda(
                _repo,
                terminals,
                requestedEntry,
                requestedExit,
                requestedFilter
            ).invoke()
        }
    }
}
