/*
 * Keeps the FlightRepository given at construction as a public property.
 */
package flight

import app.domain.FlightRepository

class GetFlightUseCase(
    val flightRepository: FlightRepository
)
