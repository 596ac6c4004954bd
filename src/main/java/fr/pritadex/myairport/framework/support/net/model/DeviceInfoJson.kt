/*
 * Holds the device details nested under DeviceInfo in the contact-form body; every field is
 * nullable and defaults to null.
 */
package fr.pritadex.myairport.framework.support.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class DeviceInfoJson(
        @SerializedName("CurrentDate") var currentDate: String? = null,
        @SerializedName("IsWifiConnected") var isWifiConnected: Boolean? = null,
        @SerializedName("Language") var language: String? = null)
