/*
 * Describes a terminal by numeric id and code, tied to an airport code; only the name may be null.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingTerminal (
    val id: Int,
    val code: String,
    val name: String?,
    val airportCode: String
)
