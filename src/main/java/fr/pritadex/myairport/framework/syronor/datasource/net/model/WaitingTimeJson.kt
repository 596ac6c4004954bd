package fr.pritadex.myairport.framework.syronor.datasource.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * IDs are Long and times are Int; a null time is distinct from a zero wait.
 */
@Keep
data class WaitingTimeJson(
    @b_2("PoiIdDeparture")
    var poiIdDeparture: Long? = null,
    @b_2("PoiIdArrival")
    var poiIdArrival: Long? = null,
    @b_2("PIFId")
    var pIFId: Long? = null,
    @b_2("WaitingTimePIF")
    var waitingTimePIF: Int? = null,
    @b_2("PAFId")
    var pAFId: Long? = null,
    @b_2("WaitingTimePAF")
    var waitingTimePAF: Int? = null,
    @b_2("PathTime")
    var pathTime: Int? = null
)
