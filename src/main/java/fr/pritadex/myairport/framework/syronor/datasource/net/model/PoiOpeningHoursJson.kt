/*
 * Gson target for one opening-hours entry. Every field is a nullable String and stays null when
 * its JSON key is absent.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PoiOpeningHoursJson(
    @SerializedName("TimeStart")
    var timeStart: String? = null,
    @SerializedName("TimeEnd")
    var timeEnd: String? = null,
    @SerializedName("CurrentOpenState")
    var currentOpenState: String? = null,
    @SerializedName("OpenDay")
    var openDay: String? = null,
    @SerializedName("OpenTime")
    var openTime: String? = null
)
