/*
 * Gson reads only the FlyingBlueId key into this nullable Long and ignores any other key.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class FlyingBlueUserJson(
    @SerializedName("FlyingBlueId")
    val identifier: Long? = null
)
