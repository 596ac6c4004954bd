/*
 * Caches a booking menu as a tree, since each item may hold child items of this same type.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class BookingMenuItemEntity(
    val label: String? = null,
    val imageUrl: String? = null,
    val price: Float? = null,
    val labelUrl: String? = null,
    val pageUrl: String? = null,
    val categoryId: String? = null,
    val children: List<BookingMenuItemEntity>? = null,
)
