/*
 * Gson model for terminal access from a parking: access time, mode as a number with its label, and
 * frequency.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * The numeric fields are nullable Ints and stay null when their key is absent.
 */
@Keep
data class ParkingAccessJson(
    @SerializedName("TerminalAccessTime")
    var accessTime: Int? = null,

    @SerializedName("TerminalAccessMode")
    var accessMode: Int? = null,

    @SerializedName("TerminalAccessModeLabel")
    var accessModeLabel: String? = null,

    @SerializedName("TerminalAccessFrequency")
    var accessFrequency: Int? = null
)
