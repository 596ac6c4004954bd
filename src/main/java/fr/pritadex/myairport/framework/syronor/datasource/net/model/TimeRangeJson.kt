/*
 * Carries the same five JSON keys as OpeningHoursJson, but reads CurrentOpenState as an Int, so a
 * non-numeric value makes Gson's parse fail.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TimeRangeJson(
    @SerializedName("TimeStart")
    var timeStart: String? = null,
    @SerializedName("TimeEnd")
    var timeEnd: String? = null,
    @SerializedName("CurrentOpenState")
    var currentOpenState: Int? = null,
    @SerializedName("OpenDay")
    var openDay: String? = null,
    @SerializedName("OpenTime")
    var openTime: String? = null
)
