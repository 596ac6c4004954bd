/*
 * Groups search filters that may all be null; the dates are kept as strings.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class ParkingSearchParameters(
    val startDate: String?,
    val endDate: String?,
    val terminalCode: String?,
    val dTTSCType: Int?
)
