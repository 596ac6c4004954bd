package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Annotation strings stay French while property names are English; edit them separately.
 */
@Keep
data class ParkingAdditionalInfoJson(
    @b_2("plaqueImmatriculation")
    var plateNumber: String? = null,
    @b_2("numeroVol")
    var flightNumber: String? = null
)
