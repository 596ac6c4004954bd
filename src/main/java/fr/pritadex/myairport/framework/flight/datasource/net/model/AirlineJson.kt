/*
 * Holds one airline as returned by getAirline or searchAirlines, mapping the server's capitalized
 * JSON keys onto Kotlin properties through @SerializedName.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AirlineJson(@SerializedName("CompanyCode") var iataCode: String,
                       @SerializedName("CompanyName") var name: String? = null,
                       @SerializedName("LogoUrl") var logoURL: String? = null,
                       @SerializedName("Street") var street: String? = null,
                       @SerializedName("City") var city: String? = null,
                       @SerializedName("PostCode") var postCode: String? = null,
                       @SerializedName("PhoneInfo") var infoPhoneNumber: String? = null,
                       @SerializedName("PhoneBooking") var bookingPhoneNumber: String? = null,
                       @SerializedName("CityArray") var destinations: List<DestinationJson>? = null)
