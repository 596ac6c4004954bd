package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * customerInfo may be null; callers must handle a missing customer.
 */
@Keep
data class BookingUserInfoJson(
    @b_2("ActualCustomer")
    var customerInfo: BookingAdditionalInfoJson? = null
)
