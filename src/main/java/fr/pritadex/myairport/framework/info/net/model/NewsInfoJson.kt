/*
 * Gson model for each element of the news list, with the Guid key filling the string id.
 */
package fr.pritadex.myairport.framework.info.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every property defaults to null, so absent keys such as Deeplink simply stay null.
 */
@Keep
data class NewsInfoJson(
        @SerializedName("Guid")
        var id: String? = null,

        @SerializedName("TargetId")
        var targetId: Int? = null,

        @SerializedName("Title")
        var title: String? = null,

        @SerializedName("Message")
        var message: String? = null,

        @SerializedName("Deeplink")
        var url: String? = null
)
