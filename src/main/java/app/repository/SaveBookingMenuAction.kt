package app.repository

import app.cache.mapping.toJalteRelEntity
import fr.pritadex.myairport.core.domain.model.booking.BookingMenu
import fr.pritadex.myairport.framework.booking.cache.model.BookingMenuEntity

/**
 * Saves a booking menu in the cache.
 */
class SaveBookingMenuAction(private val scope: BookingRepositoryImpl) {

    suspend operator fun invoke(menu: BookingMenu) {
        // Tiles that cannot be mapped to an entity are skipped
        val entity = BookingMenuEntity(menu.id, menu.items.mapNotNull { it.toJalteRelEntity() })
        // The stored entity can hold fewer tiles than menu.items; an empty list is still saved
        // when no tile maps.
        (scope.bookingDataSource as app.flow.BookingRepository).bookingMenuCacheDao.save(entity)
    }
}
