/*
 * Holds one terminal, where only its name may be null.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class BookingTerminalEntity(
    val id: Int,
    val code: String,
    val name: String?,
    val airportCode: String,
)
