/*
 * Holds one parking access entry's time, mode, label and frequency, each nullable.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class ParkingAccess(
    val accessTime: Int?,
    val accessMode: Int?,
    val accessModeLabel: String?,
    val accessFrequency: Int?
)
