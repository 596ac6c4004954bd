package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

@Keep
data class ParkingJson(
    @b_2("ProductId")
    var productId: String? = null,

    @b_2("Code")
    var productCode: String? = null,

    @b_2("ProductName")
    var productName: String? = null,

    @b_2("ProductDescription")
    var productDescription: String? = null,

    @b_2("Duration")
    var duration: String? = null,

    @b_2("OfferName")
    var offerName: String? = null,

    @b_2("OfferType")
    var offerType: String? = null,

    @b_2("ServiceCode")
    var serviceCode: String? = null,

    @b_2("Access")
    var access: List<ParkingAccessJson>? = null,

    @b_2("ResaPrice")
    var bookingPrice: Double? = null,

    @b_2("ResaFee")
    var bookingFee: Double? = null,

    @b_2("TicketPrice")
    var ticketPrice: Double? = null,

    @b_2("PromoPrice")
    var discountPrice: Double? = null,

    @b_2("SpecialPrice")
    var specialPrice: Double? = null,

    @b_2("IsSpecialOffer")
    var isSpecialOffer: Boolean? = null,

    @b_2("IsPromotion")
    var isPromotion: Boolean? = null,

    @b_2("IsAvailable")
    var isAvailable: Boolean? = null,

    @b_2("IsOnlyTicket")
    var isOnlyTicket: Boolean? = null,

    @b_2("PoiId")
    var poiId: Long? = null,

    @b_2("ParkingDetailWebUrl")
    var parkingDetailWebUrl: String? = null,

    @b_2("IsValet")
    var IsValet: Boolean? = null,
)
