/*
 * Mutable data class of seven optional fields, all null by default; the ids are Long, the times
 * Int.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class WaitingTimeEntity(
    var poiIdDeparture: Long? = null,
    var poiIdArrival: Long? = null,
    var pIFId: Long? = null,
    var waitingTimePIF: Int? = null,
    var pAFId: Long? = null,
    var waitingTimePAF: Int? = null,
    var pathTime: Int? = null,
)
