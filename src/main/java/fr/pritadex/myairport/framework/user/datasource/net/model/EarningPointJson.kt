/*
 * Models one points-earning entry from JSON. Keys such as nbPoint map to differently named
 * properties, and a missing key leaves its property null.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class EarningPointJson(
    @SerializedName("nbPoint") val nbPoints: Int? = null,
    @SerializedName("date") val dateInSeconds: Long? = null,
    @SerializedName("airport") val airport: String? = null,
    @SerializedName("earnOrigin") val origin: String? = null
)
