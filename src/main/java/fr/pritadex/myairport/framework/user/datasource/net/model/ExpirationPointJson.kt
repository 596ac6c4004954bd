/*
 * Models a points-expiration entry, so {"nbPoint": 10} gives nbPoints 10 and leaves dateInSeconds
 * null.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ExpirationPointJson(
    @SerializedName("nbPoint") val nbPoints: Int? = null,
    @SerializedName("date") val dateInSeconds: Long? = null
)
