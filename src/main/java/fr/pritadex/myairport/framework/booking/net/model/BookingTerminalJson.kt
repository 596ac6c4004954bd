/*
 * Gson model for one terminal, read from the JSON keys Id, Code and Name.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Absent keys leave fields null.
 */
@Keep
data class BookingTerminalJson(
    @SerializedName("Id")
    var id: Int? = null,

    @SerializedName("Code")
    var code: String? = null,

    @SerializedName("Name")
    var name: String? = null
)
