/*
 * Carries the flight details sent as the banner request body, with Gson writing each property
 * under the capitalized key its annotation names.
 */
package fr.pritadex.myairport.framework.banner.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BannerFlightDetailsRequestJson(@SerializedName("IsArrival") var isArrival : Boolean? = null,
                                          @SerializedName("TerminalCode") var terminalCode : String? = null,
                                          @SerializedName("DepartureIataCode") var departureIataCode : String? = null,
                                          @SerializedName("DepartureDateTime") var departureDateTime : String? = null,
                                          @SerializedName("ArrivalDateTime") var arrivalDateTime : String? = null,
                                          @SerializedName("ArrivalIataCode") var arrivalIataCode : String? = null)
