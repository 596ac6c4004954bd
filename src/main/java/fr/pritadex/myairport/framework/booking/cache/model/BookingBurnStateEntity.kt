/*
 * Records a burned flag, plus optional points and amount that stay null unless given.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

@Keep
data class BookingBurnStateEntity(
        val isBurned: Boolean,
        val points: Int? = null,
        val amount: Float? = null
)
