/*
 * Search criteria for parking: an optional terminal, allowed entry and exit date windows, the
 * chosen entry and exit times, and a sort order.
 */
package app.parking

import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import java.time.OffsetDateTime

data class ParkingSearchModel(
    val terminal: BookingTerminalModel?,
    val minEntryDate: OffsetDateTime,
    val maxEntryDate: OffsetDateTime,
    val minExitDate: OffsetDateTime,
    val maxExitDate: OffsetDateTime,
    val entryDate: OffsetDateTime,
    val exitDate: OffsetDateTime,
    val sortMode: ParkingFilter,
)
