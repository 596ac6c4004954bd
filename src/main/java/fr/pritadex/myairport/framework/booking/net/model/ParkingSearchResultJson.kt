/*
 * Search response: the matching ParkingJson items, the service type, and the criteria sent back in
 * the request shape.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * A missing "SearchResultItems" key leaves searchResults null rather than empty.
 */
@Keep
data class ParkingSearchResultJson(
        @SerializedName("SearchResultItems") var searchResults: List<ParkingJson>? = null,
        @SerializedName("ServiceType") var serviceType: Int? = null,
        @SerializedName("CurrentSearchCriteria") var searchCriteria: ParkingSearchRequestJson? = null
)
