package fr.pritadex.myairport.core.domain.model.flight

/**
 * Domain representation of the Airline Object.
 * Airline object contains all necessary information on an airline company.
 *
 * @property iataCode Unique identifier of the airline company.
 * @property name The airline company's name.
 * @property logoURL A url for the airline company's logo.
 * @property street The airline company's street location - it can be used to help find the airline company.
 * @property city The airline company's city location - it can be used to help find the airline company.
 * @property postCode The airline company's postCode location - it can be used to help find the airline company.
 * @property infoPhoneNumber The airline company's phone number to have a customer service.
 * @property bookingPhoneNumber The airline company's phone number to reach directly the booking department.
 * @property destinations The list of airline company's flight destinations.
 */
data class Airline(
    var iataCode: String,
    var name: String? = null,
    var logoURL: String? = null,
    var street: String? = null,
    var city: String? = null,
    var postCode: String? = null,
    var infoPhoneNumber: String? = null,
    var bookingPhoneNumber: String? = null,
    var destinations: List<Destination>? = null,
)
