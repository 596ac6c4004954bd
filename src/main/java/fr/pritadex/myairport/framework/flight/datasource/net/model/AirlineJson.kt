package fr.pritadex.myairport.framework.flight.datasource.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Keep stops shrinking from stripping or renaming these JsonKey-annotated properties. Only
 * iataCode has no default, so every instance must carry one.
 */
@Keep
data class AirlineJson(@JsonKey("CompanyCode") var iataCode: String,
                       @JsonKey("CompanyName") var name: String? = null,
                       @JsonKey("LogoUrl") var logoURL: String? = null,
                       @JsonKey("Street") var street: String? = null,
                       @JsonKey("City") var city: String? = null,
                       @JsonKey("PostCode") var postCode: String? = null,
                       @JsonKey("PhoneInfo") var infoPhoneNumber: String? = null,
                       @JsonKey("PhoneBooking") var bookingPhoneNumber: String? = null,
                       @JsonKey("CityArray") var destinations: List<DestinationJson>? = null)
