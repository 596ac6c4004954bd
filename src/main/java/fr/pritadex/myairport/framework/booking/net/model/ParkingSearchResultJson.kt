package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * searchCriteria reuses the request type; every field, including the results list, may be null.
 */
@Keep
data class ParkingSearchResultJson(
        @b_2("SearchResultItems") var searchResults: List<ParkingJson>? = null,
        @b_2("ServiceType") var serviceType: Int? = null,
        @b_2("CurrentSearchCriteria") var searchCriteria: ParkingSearchRequestJson? = null
)
