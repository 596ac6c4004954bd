package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Contact details for one order line; every field defaults to null, so each may be missing.
 */
@Keep
data class BookingAdditionalInfoJson(
    @b_2("OrderLineId") var orderLineId: String? = null,
    @b_2("Firstname") var firstName: String? = null,
    @b_2("Lastname") var lastName: String? = null,
    @b_2("CellNumber") var cellNumber: String? = null,
    @b_2("Email") var email: String? = null
)
