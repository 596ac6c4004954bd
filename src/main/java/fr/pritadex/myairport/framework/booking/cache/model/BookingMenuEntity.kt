/*
 * Pairs a menu id with its non-null list of JalteRelEntity items.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.cache.model.JalteRelEntity

@Keep
data class BookingMenuEntity(
        val id: String,
        val items: List<JalteRelEntity>
)
