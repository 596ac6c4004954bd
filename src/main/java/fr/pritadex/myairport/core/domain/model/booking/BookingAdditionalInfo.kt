/*
 * Holds optional contact details for an order line; every field is nullable.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingAdditionalInfo(
    val orderLineId: String?,
    val firstName: String?,
    val lastName: String?,
    val cellNumber: String?,
    val email: String?
)
