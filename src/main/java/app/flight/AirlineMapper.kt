/*
 * Maps a domain Airline to its UI model, copying the contact fields and, only when asked, its
 * destinations.
 */
package app.flight

import app.flight.detail.SortKeyComparator
import fr.pritadex.myairport.app_flight.model.AirlineModel
import fr.pritadex.myairport.app_flight.model.DestinationModel
import fr.pritadex.myairport.core.domain.model.flight.Airline

/**
 * When hasDestinations is false or destinations is null, the model gets null rather than an empty
 * list. Otherwise the destinations are sorted with SortKeyComparator(2) before they are mapped.
 */
fun Airline.toAirlineModel(hasDestinations: Boolean): AirlineModel {
    return AirlineModel(
        iataCode, name, logoURL, street, city, postCode, infoPhoneNumber, bookingPhoneNumber,
        (if (hasDestinations) destinations else null)?.sortedWith(SortKeyComparator(2))?.map {
            DestinationModel(it.iataCode, it.name, it.country)
        }
    )
}
