/*
 * Keeps the FlightRepository passed at construction as a public property.
 */
package flight

import app.domain.FlightRepository

class SearchAirlinesUseCase(
    val flightRepository: FlightRepository
)
