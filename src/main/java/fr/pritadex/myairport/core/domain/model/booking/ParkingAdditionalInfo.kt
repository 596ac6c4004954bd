/*
 * Holds a plate number and a flight number, both required.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class ParkingAdditionalInfo(
    val plateNumber: String,
    val flightNumber: String
)
