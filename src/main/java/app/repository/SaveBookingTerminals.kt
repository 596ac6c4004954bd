/*
 * Saves booking terminals to the booking cache by turning each domain terminal into a cache
 * entity.
 */
package app.repository

import app.flow.BookingRepository
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminals
import fr.pritadex.myairport.framework.booking.cache.model.BookingTerminalEntity
import fr.pritadex.myairport.framework.booking.cache.model.BookingTerminalsEntity

class SaveBookingTerminals(
    private val repository: BookingRepositoryImpl
) {

    /**
     * The CDG and Orly lists are mapped separately with the same four fields, so a null list stays
     * null in the entity and an empty list stays empty.
     */
    suspend operator fun invoke(event: BookingTerminals) {
        (repository.bookingDataSource as BookingRepository).parkingTerminalsCacheDao.save(
            BookingTerminalsEntity(
                event.cdgTerminals?.map { terminal ->
                    BookingTerminalEntity(terminal.id, terminal.code, terminal.name, terminal.airportCode)
                },
                event.orlyTerminals?.map { terminal ->
                    BookingTerminalEntity(terminal.id, terminal.code, terminal.name, terminal.airportCode)
                },
            ),
        )
    }
}
