/*
 * Carries what is needed to pay an order, including the points and phone options.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingPayCartRequest(
    val orderId: String,
    val amount: Float,
    val isUsingBurnablePoints: Boolean,
    val phoneNumber: String? = null,
    val savePhoneInProfile: Boolean,
)
