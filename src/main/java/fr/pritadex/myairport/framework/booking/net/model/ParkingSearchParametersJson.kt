/*
 * Date-range and terminal search criteria, written by Gson under the capitalized keys. Dates stay
 * raw strings, and every field defaults to null.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingSearchParametersJson(
        @SerializedName("StartDate") var startDate: String? = null,
        @SerializedName("EndDate") var endDate: String? = null,
        @SerializedName("TerminalCode") var terminalCode: String? = null,
        @SerializedName("DTTSCType") var dTTSCType: Int? = null
)
