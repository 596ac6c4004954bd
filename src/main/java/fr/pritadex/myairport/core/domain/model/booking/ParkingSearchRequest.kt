/*
 * Pairs a nullable integer service type with nullable parking search parameters; either may be
 * absent.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class ParkingSearchRequest (
        val serviceType: Int?,
        val searchParameters: ParkingSearchParameters?
)
