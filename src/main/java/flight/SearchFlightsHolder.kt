/*
 * Keeps the SearchFlightsUseCase given at construction as a public property.
 */
package flight

class SearchFlightsHolder(
    val searchFlightsUseCase: SearchFlightsUseCase
)
