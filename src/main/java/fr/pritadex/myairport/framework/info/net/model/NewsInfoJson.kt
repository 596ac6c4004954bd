package fr.pritadex.myairport.framework.info.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * The server's Deeplink key fills url, and Guid fills the String id.
 */
@Keep
data class NewsInfoJson(
        @JsonKey("Guid")
        var id: String? = null,

        @JsonKey("TargetId")
        var targetId: Int? = null,

        @JsonKey("Title")
        var title: String? = null,

        @JsonKey("Message")
        var message: String? = null,

        @JsonKey("Deeplink")
        var url: String? = null
)
