/*
 * Holds one destination city, either from getDestinations or nested in an airline.
 */
package fr.pritadex.myairport.framework.flight.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class DestinationJson(@SerializedName("Code") var iataCode: String? = null,
                           @SerializedName("Name") var name: String? = null,
                           @SerializedName("Pays") var country: String? = null)
