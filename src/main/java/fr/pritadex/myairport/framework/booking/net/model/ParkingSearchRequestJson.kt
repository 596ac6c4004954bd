/*
 * Parking search request: a service type plus the criteria, which are nested under the
 * "ByDateTerminalType" key.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingSearchRequestJson(
        @SerializedName("ServiceType") var serviceType: Int? = null,
        @SerializedName("ByDateTerminalType") var searchParameters: ParkingSearchParametersJson? = null
)
