package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * Mirrors OpeningHoursJson, but CurrentOpenState is an Int, so the two aren't interchangeable.
 */
@Keep
data class TimeRangeJson(
    @b_2("TimeStart")
    var timeStart: String? = null,
    @b_2("TimeEnd")
    var timeEnd: String? = null,
    @b_2("CurrentOpenState")
    var currentOpenState: Int? = null,
    @b_2("OpenDay")
    var openDay: String? = null,
    @b_2("OpenTime")
    var openTime: String? = null
)
