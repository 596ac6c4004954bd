package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * The annotated name "ByDateTerminalType" differs from the property name searchParameters.
 */
@Keep
data class ParkingSearchRequestJson(
        @b_2("ServiceType") var serviceType: Int? = null,
        @b_2("ByDateTerminalType") var searchParameters: ParkingSearchParametersJson? = null
)
