/*
 * Holds one opening-hours record decoded by Gson. Each PascalCase JSON key maps to a nullable
 * property that stays null when its key is absent.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpeningHoursJson(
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
