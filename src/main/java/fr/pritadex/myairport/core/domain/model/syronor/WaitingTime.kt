/*
 * Mutable record linking departure and arrival POI ids to two waiting times and a path time.
 */
package fr.pritadex.myairport.core.domain.model.syronor

/**
 * Every field defaults to null, so an empty instance can be built and filled in later.
 */
data class WaitingTime(var poiIdDeparture: Long? = null,
                       var poiIdArrival: Long? = null,
                       var pIFId: Long? = null,
                       var waitingTimePIF: Int? = null,
                       var pAFId: Long? =null,
                       var waitingTimePAF: Int? = null,
                       var pathTime: Int? = null)
