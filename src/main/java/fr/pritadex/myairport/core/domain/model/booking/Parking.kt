/*
 * Describes one bookable parking product: productId and the boolean flags are required, while
 * codes, texts, access entries and the web link may be null.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class Parking(
    val productId: String,
    val productCode: String?,
    val productName: String?,
    val productDescription: String?,
    val duration: String?,
    val offerName: String?,
    val offerType: String?,
    val serviceCode: String?,
    val access: List<ParkingAccess>?,
    val bookingPrice: Double?,
    val bookingFee: Double?,
    val ticketPrice: Double?,
    val discountPrice: Double?,
    val specialPrice: Double?,
    val isSpecialOffer: Boolean,
    val isPromotion: Boolean,
    val isAvailable: Boolean,
    val isOnlyTicket: Boolean,
    val poiId: Long?,
    val parkingDetailWebUrl: String?,
    val isValet: Boolean
)
