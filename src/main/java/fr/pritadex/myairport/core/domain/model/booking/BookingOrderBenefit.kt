/*
 * Holds one benefit as an immutable value; only label may be null.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingOrderBenefit(
    val id: String,
    val code: String,
    val label: String?,
)
