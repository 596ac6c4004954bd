/*
 * Cached destination nested in an airline, with only its IATA code required.
 */
package fr.pritadex.myairport.framework.flight.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class DestinationEntity(
    val iataCode: String,
    val name: String? = null,
    val country: String? = null
)
