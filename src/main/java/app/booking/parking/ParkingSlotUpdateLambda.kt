/*
 * Rebuilds the parking search state after the booking window, terminal or filter changes, and
 * writes it to bookingStateLiveData. With existing state, the terminal is taken from modelRef, or
 * kept from the old state when modelRef holds null. The old entry and exit dates are clamped into
 * the new bounds. Without existing state, the new window provides all the dates.
 */
package app.booking.parking

import app.parking.ParkingFilter
import app.parking.ParkingSearchModel

import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel

import java.time.OffsetDateTime

import kotlin.jvm.internal.Ref

internal class ParkingSlotUpdateLambda(
    private val viewModel: ParkingBookingViewModel,
    private val modelRef: Ref.ObjectRef<BookingTerminalModel?>,
    private val startTime: OffsetDateTime,
    private val endTime: OffsetDateTime,
    private val filter: ParkingFilter
) {
    suspend fun invoke()
    {
        val searchModel = viewModel.bookingStateLiveData.getValue()
        if (searchModel != null)
        {
            val entryDate = searchModel.entryDate
            // The bounds come from the previous entry date, so an exit date chosen earlier is
            // checked against limits tied to that entry.
            val minTime = viewModel.roundToStartOfHour(entryDate)
            val maxTime = ParkingBookingViewModel.computeMaxBookingTime(entryDate)
            // The entry argument clamps the old entryDate into startTime..endTime: with 10:00,
            // 18:00 and entryDate 08:30 it becomes 10:00, with 19:00 it becomes 18:00. The exit
            // argument clamps exitDate into minTime..maxTime in the same way.
            viewModel.bookingStateLiveData.setValue(
                    ParkingSearchModel(
                            modelRef.element
                                    ?: searchModel.terminal,
                            startTime,
                            endTime,
                            minTime,
                            maxTime,
                            if (startTime.isAfter(entryDate)) startTime else if (endTime.isBefore(
                                    entryDate
                            )
                            ) endTime else entryDate,
                            if (minTime.isAfter(searchModel.exitDate)) minTime else if (maxTime.isBefore(
                                    searchModel.exitDate
                            )
                            ) maxTime else searchModel.exitDate,
                            filter
                    )
            )
        } else
        {
            // With no previous state the bounds derive from startTime, the entry is startTime and
            // the exit starts at minTime.
            val minTime = viewModel.roundToStartOfHour(startTime)
            val maxTime = ParkingBookingViewModel.computeMaxBookingTime(startTime)
            viewModel.bookingStateLiveData.setValue(
                    ParkingSearchModel(
                            modelRef.element,
                            startTime,
                            endTime,
                            minTime,
                            maxTime,
                            startTime,
                            minTime,
                            filter
                    )
            )
        }
    }
}
