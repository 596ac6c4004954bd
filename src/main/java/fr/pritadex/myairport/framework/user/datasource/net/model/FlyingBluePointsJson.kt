/*
 * Carries a Long identifier and an Int point count that Gson reads from the FlyingBlueId and
 * NbPoints keys.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FlyingBluePointsJson(

    @SerializedName("FlyingBlueId")
    val identifier: Long? = null,
    @SerializedName("NbPoints")
    val points: Int? = null
)
