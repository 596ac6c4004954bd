/*
 * Groups terminals into two lists, one per airport field, each defaulting to null.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class BookingTerminalsEntity(
    val cdgTerminals: List<BookingTerminalEntity>? = null,
    val orlyTerminals: List<BookingTerminalEntity>? = null,
)
