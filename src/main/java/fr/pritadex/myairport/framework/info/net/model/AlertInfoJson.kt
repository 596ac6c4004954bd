/*
 * Gson model for one flash alert, where SerializedName maps the service's capitalised keys onto
 * Kotlin property names.
 */
package fr.pritadex.myairport.framework.info.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AlertInfoJson(
        @SerializedName("IdFlashInfo")
        var id: Int? = null,

        @SerializedName("Target")
        var targetId: Int? = null,

        @SerializedName("StartDate")
        var startDate: String? = null,

        @SerializedName("EndDate")
        var endDate: String? = null,

        @SerializedName("Level")
        var level: Int? = null,

        @SerializedName("ShortMessage")
        var shortMessage: String? = null,
        @SerializedName("LongMessage")
        var longMessage: String? = null,

        @SerializedName("Link")
        var url: String? = null
)
