package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Either list may be null or empty; callers must handle both.
 */
@Keep
data class BookingTerminalsJson(
    @b_2("CDG")
    var cdgTerminals: List<BookingTerminalJson>? = null,

    @b_2("ORY")
    var orlyTerminals: List<BookingTerminalJson>? = null
)
