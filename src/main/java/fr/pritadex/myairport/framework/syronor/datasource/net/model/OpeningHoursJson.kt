package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * Same keys as TimeRangeJson, except CurrentOpenState is typed String here, not Int.
 */
@Keep
data class OpeningHoursJson(
    @b_2("TimeStart")
    var timeStart: String? = null,
    @b_2("TimeEnd")
    var timeEnd: String? = null,
    @b_2("CurrentOpenState")
    var currentOpenState: String? = null,
    @b_2("OpenDay")
    var openDay: String? = null,
    @b_2("OpenTime")
    var openTime: String? = null
)
