/*
 * Holds one parking product decoded by Gson from JSON: identity and description strings, a list of
 * ParkingAccessJson entries, several price amounts as Doubles and Boolean flags. Every property is
 * nullable and defaults to null, so any key missing from the JSON stays null and callers must
 * null-check each value.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ParkingJson(
    @SerializedName("ProductId")
    var productId: String? = null,

    @SerializedName("Code")
    var productCode: String? = null,

    @SerializedName("ProductName")
    var productName: String? = null,

    @SerializedName("ProductDescription")
    var productDescription: String? = null,

    @SerializedName("Duration")
    var duration: String? = null,

    @SerializedName("OfferName")
    var offerName: String? = null,

    @SerializedName("OfferType")
    var offerType: String? = null,

    @SerializedName("ServiceCode")
    var serviceCode: String? = null,

    @SerializedName("Access")
    var access: List<ParkingAccessJson>? = null,

    @SerializedName("ResaPrice")
    var bookingPrice: Double? = null,

    @SerializedName("ResaFee")
    var bookingFee: Double? = null,

    @SerializedName("TicketPrice")
    var ticketPrice: Double? = null,

    @SerializedName("PromoPrice")
    var discountPrice: Double? = null,

    @SerializedName("SpecialPrice")
    var specialPrice: Double? = null,

    @SerializedName("IsSpecialOffer")
    var isSpecialOffer: Boolean? = null,

    @SerializedName("IsPromotion")
    var isPromotion: Boolean? = null,

    @SerializedName("IsAvailable")
    var isAvailable: Boolean? = null,

    @SerializedName("IsOnlyTicket")
    var isOnlyTicket: Boolean? = null,

    @SerializedName("PoiId")
    var poiId: Long? = null,

    @SerializedName("ParkingDetailWebUrl")
    var parkingDetailWebUrl: String? = null,

    @SerializedName("IsValet")
    var isValet: Boolean? = null,
)
