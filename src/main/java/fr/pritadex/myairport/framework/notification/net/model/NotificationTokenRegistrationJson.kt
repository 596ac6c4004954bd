/*
 * Gson request body for registerToken, which sends the token as "Udid" and the device type as
 * "DeviceType"; @Keep stops shrinking from renaming its fields.
 */
package fr.pritadex.myairport.framework.notification.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
class NotificationTokenRegistrationJson(

    @SerializedName("Udid")
    val token: String,

    @SerializedName("DeviceType")
    val deviceType: Int
)
