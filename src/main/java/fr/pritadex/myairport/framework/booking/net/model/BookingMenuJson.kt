package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson

/**
 * Booking menu with an id and its CMS tiles; both default to null.
 */
@Keep
data class BookingMenuJson(
    @b_2("Id") var id: String? = null,
    @b_2("Items") var items: List<JalteRelJson>? = null
)
