package fr.pritadex.myairport.framework.booking.net.model

import json.JsonKey
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields. Every property is
 * nullable with a default, so a key absent from the payload stays null. Order lines may come under
 * "OrderLines" or "Orderlines", which fill separate lists, so readers must check both.
 */
@Keep
data class BookingOrderJson(
    @JsonKey("OrderId")
    var orderId: String? = null,

    @JsonKey("CustomerId")
    var customerId: String? = null,

    @JsonKey("CustomerEmail")
    var customerEmail: String? = null,

    @JsonKey("OrderStatus")
    var orderStatus: Int? = null,

    @JsonKey("TotalHT")
    var totalHT: Float? = null,

    @JsonKey("TotalTTC")
    var totalTTC: Float? = null,

    @JsonKey("TotalTVA")
    var totalTVA: Float? = null,

    @JsonKey("VATRate")
    var vatRate: Float? = null,

    @JsonKey("PromoDiscountTTC")
    var promoDiscountTTC: Float? = null,

    @JsonKey("FidDiscountTTC")
    var loyaltyDiscountTTC: Float? = null,

    @JsonKey("TotalInitialPrice")
    var totalInitialPrice: Float? = null,

    @JsonKey("OrderDate")
    var orderDate: String? = null,

    @JsonKey("CreationDate")
    var creationDate: String? = null,

    @JsonKey("ModificationDate")
    var modificationDate: String? = null,

    @JsonKey("Lang")
    var lang: String? = null,

    @JsonKey("Comments")
    var comments: String? = null,

    @JsonKey("PartnerCode")
    var partnerCode: String? = null,

    @JsonKey("EarnablePoints")
    var earnablePoints: Int? = null,

    @JsonKey("OrderLines")
    var parkingOrderLines: List<BookingOrderLineJson>? = null,

    @JsonKey("Orderlines")
    var parkingOrderLinesAlt: List<BookingOrderLineJson>? = null,

    @JsonKey("IsUsingBurnablePoints")
    var isUsingBurnablePoints: Boolean? = null,

    @JsonKey("ActionPayment")
    var actionPayment: Int? = null,

    @JsonKey("BurnState")
    var burnState: BookingBurnStateJson? = null,

    @JsonKey("IsPhoneNumberRequired")
    var isPhoneMandatory: Boolean? = null
)
