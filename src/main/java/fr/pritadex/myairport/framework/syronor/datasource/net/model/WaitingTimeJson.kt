/*
 * Gson target for a waiting-time record keyed by departure and arrival ids. It holds separate PIF
 * and PAF ids and waiting times, plus a path time.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Ids are Long and times are Int. A fractional or out-of-range JSON number makes parsing fail
 * instead of truncating.
 */
@Keep
data class WaitingTimeJson(
    @SerializedName("PoiIdDeparture")
    var poiIdDeparture: Long? = null,
    @SerializedName("PoiIdArrival")
    var poiIdArrival: Long? = null,
    @SerializedName("PIFId")
    var pIFId: Long? = null,
    @SerializedName("WaitingTimePIF")
    var waitingTimePIF: Int? = null,
    @SerializedName("PAFId")
    var pAFId: Long? = null,
    @SerializedName("WaitingTimePAF")
    var waitingTimePAF: Int? = null,
    @SerializedName("PathTime")
    var pathTime: Int? = null
)
