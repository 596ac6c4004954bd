/*
 * Pairs a partner id with a point count under the PartnerId and NbPoints keys, both nullable.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PointsConversionJson(
    @SerializedName("PartnerId")
    val partnerId: String? = null,
    @SerializedName("NbPoints")
    val points: Int? = null,
)
