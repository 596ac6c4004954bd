/*
 * Describes one booking order exchanged as JSON, which Gson fills or writes by binding each
 * property to the key in its annotation, so the key, not the Kotlin name, must match the payload.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null and callers must check each one. Order lines may come under either "OrderLines" or
 * "Orderlines", which Gson treats as different keys, so a reader has to look at both lists. The
 * annotation keeps this reflection-read class from being stripped or renamed by code shrinking.
 */
@Keep
data class BookingOrderJson(
    @SerializedName("OrderId")
    var orderId: String? = null,

    @SerializedName("CustomerId")
    var customerId: String? = null,

    @SerializedName("CustomerEmail")
    var customerEmail: String? = null,

    @SerializedName("OrderStatus")
    var orderStatus: Int? = null,

    @SerializedName("TotalHT")
    var totalHT: Float? = null,

    @SerializedName("TotalTTC")
    var totalTTC: Float? = null,

    @SerializedName("TotalTVA")
    var totalTVA: Float? = null,

    @SerializedName("VATRate")
    var vatRate: Float? = null,

    @SerializedName("PromoDiscountTTC")
    var promoDiscountTTC: Float? = null,

    @SerializedName("FidDiscountTTC")
    var loyaltyDiscountTTC: Float? = null,

    @SerializedName("TotalInitialPrice")
    var totalInitialPrice: Float? = null,

    @SerializedName("OrderDate")
    var orderDate: String? = null,

    @SerializedName("CreationDate")
    var creationDate: String? = null,

    @SerializedName("ModificationDate")
    var modificationDate: String? = null,

    @SerializedName("Lang")
    var lang: String? = null,

    @SerializedName("Comments")
    var comments: String? = null,

    @SerializedName("PartnerCode")
    var partnerCode: String? = null,

    @SerializedName("EarnablePoints")
    var earnablePoints: Int? = null,

    @SerializedName("OrderLines")
    var parkingOrderLines: List<BookingOrderLineJson>? = null,

    @SerializedName("Orderlines")
    var parkingOrderLinesAlt: List<BookingOrderLineJson>? = null,

    @SerializedName("IsUsingBurnablePoints")
    var isUsingBurnablePoints: Boolean? = null,

    @SerializedName("ActionPayment")
    var actionPayment: Int? = null,

    @SerializedName("BurnState")
    var burnState: BookingBurnStateJson? = null,

    @SerializedName("IsPhoneNumberRequired")
    var isPhoneMandatory: Boolean? = null
)
