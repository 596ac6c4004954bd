package fr.pritadex.myairport.framework.notification.net.model

import json.JsonKey
import androidx.annotation.Keep

@Keep
class NotificationTokenRegistrationJson(

    @JsonKey("Udid")
    val token: String,

    @JsonKey("DeviceType")
    val deviceType: Int
)
