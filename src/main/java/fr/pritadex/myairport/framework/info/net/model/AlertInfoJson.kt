package fr.pritadex.myairport.framework.info.net.model

import json.JsonKey
import androidx.annotation.Keep

@Keep
data class AlertInfoJson(
        @JsonKey("IdFlashInfo")
        var id: Int? = null,

        @JsonKey("Target")
        var targetId: Int? = null,

        @JsonKey("StartDate")
        var startDate: String? = null,

        @JsonKey("EndDate")
        var endDate: String? = null,

        @JsonKey("Level")
        var level: Int? = null,

        @JsonKey("ShortMessage")
        var shortMessage: String? = null,
        @JsonKey("LongMessage")
        var longMessage: String? = null,

        @JsonKey("Link")
        var url: String? = null
)
