/*
 * Cached airline record keyed by a required IATA code; every other field, including the nested
 * destination list, may be null.
 */
package fr.pritadex.myairport.framework.flight.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class AirlineEntity(
    val iataCode: String,
    val name: String? = null,
    val logoURL: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postCode: String? = null,
    val infoPhoneNumber: String? = null,
    val bookingPhoneNumber: String? = null,
    val destinations: List<DestinationEntity>? = null
)
