/*
 * Holds departure and arrival Flight lists, each nullable and defaulting to null.
 */
package fr.pritadex.myairport.core.domain.model.flight

data class NextFlights(
    var departureFlight: List<Flight>? = null,
    var arrivalFlight: List<Flight>? = null
)
