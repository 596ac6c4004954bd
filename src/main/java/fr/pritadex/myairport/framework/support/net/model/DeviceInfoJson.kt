package fr.pritadex.myairport.framework.support.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * currentDate is a plain String, so its format is set by the caller.
 */
@Keep
data class DeviceInfoJson(
        @JsonKey("CurrentDate") var currentDate: String? = null,
        @JsonKey("IsWifiConnected") var isWifiConnected: Boolean? = null,
        @JsonKey("Language") var language: String? = null)
