/*
 * Carries a logged request for JSON, with a request type id, a message and nested device info, all
 * optional.
 */
package fr.pritadex.myairport.framework.support.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * SerializedName sits on the backing fields, which Gson reads, and all-null defaults give a
 * no-argument constructor.
 */
@Keep
data class LoggedFormJson(
    @field:SerializedName("RequestTypeId") var requestTypeId: Int? = null,
    @field:SerializedName("Message") var message: String? = null,
    @field:SerializedName("DeviceInfo") var deviceInfo: DeviceInfoJson? = null
)
