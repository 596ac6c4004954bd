package fr.pritadex.myairport.framework.syronor.datasource.net.model

import C4.b_2
import androidx.annotation.Keep

@Keep
data class PoiOpeningHoursJson(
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
