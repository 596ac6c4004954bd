package fr.pritadex.myairport.core.domain.model.flight

/**
 * Domain representation of Destination, a flight's destination.
 *
 * @property iataCode Unique identifier among all airports.
 * @property name The destination airport's name like "Charles de Gaulle".
 * @property country The destination airport's country like "FR".
 */
data class Destination(
    val iataCode: String,
    val name: String?,
    val country: String?,
)
