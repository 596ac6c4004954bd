/*
 * Holds two optional, mutable terminal lists, each null by default.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingTerminals(
    var cdgTerminals: List<BookingTerminal>? = null,
    var orlyTerminals: List<BookingTerminal>? = null
)
