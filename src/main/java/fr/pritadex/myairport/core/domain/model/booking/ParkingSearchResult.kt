/*
 * Holds a parking list, an integer service type and a search request; all three may be null and
 * default to null.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class ParkingSearchResult (
        val searchResults: List<Parking>? = null,
        val serviceType: Int? = null,
        val searchCriteria: ParkingSearchRequest? = null

)
