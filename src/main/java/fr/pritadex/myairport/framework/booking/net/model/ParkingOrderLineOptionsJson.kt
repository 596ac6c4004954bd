package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Holds only the additional info, which stays null when not supplied.
 */
@Keep
data class ParkingOrderLineOptionsJson(
    @b_2("OptionAdditionnalInfo")
    var additionalInfo: ParkingAdditionalInfoJson? = null,
)
