/*
 * Pairs a stopover code with its display name; either stays null when its JSON key is absent.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StopOverJson(
    @SerializedName("StopOverCode")
    var stopOverCode: String? = null,

    @SerializedName("StopOverName")
    var stopOverName: String? = null
)
