package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Points-burning state of an order; each field defaults to null, so each may be missing.
 */
@Keep
data class BookingBurnStateJson(
    @b_2("IsBurned") var isBurned: Boolean? = null,
    @b_2("Points") var points: Int? = null,
    @b_2("Amount") var amount: Float? = null
)
