/*
 * Wraps one nullable customer info value for a booking user.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingUserInfo(
    val customerInfo: BookingAdditionalInfo?
)
