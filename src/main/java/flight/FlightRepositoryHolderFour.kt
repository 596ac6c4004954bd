/*
 * Keeps the FlightRepository passed in at construction as a public property.
 */
package flight

import app.domain.FlightRepository

class FlightRepositoryHolderFour(
    val flightRepository: FlightRepository
)
