/*
 * Holds one order line of a booking as Gson reads it from JSON, with each property bound to a JSON
 * key through @SerializedName rather than by its Kotlin name. Every property is a nullable var
 * that defaults to null, so a key missing from the payload leaves its property null, and callers
 * must check each value before they use it. Dates stay as raw strings, and numeric codes such as
 * Status and PlaceType stay as plain Int values; nothing here parses or validates them. Nested
 * user and benefit objects are mapped by BookingUserInfoJson and
 * BookingOrderLineSelectedBenefitJson.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingOrderLineJson(
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("OrderId")
    var orderId: String? = null,
    @SerializedName("ProductId")
    var productId: String? = null,
    @SerializedName("ProductName")
    var productName: String? = null,
    @SerializedName("PUTTC")
    var puTTC: Float? = null,
    @SerializedName("SetupFeeTTC")
    var setupFeeTTC: Float? = null,
    @SerializedName("Quantity")
    var quantity: Int? = null,
    @SerializedName("Location")
    var location: String? = null,
    @SerializedName("ProductIconUrl")
    var productIconUrl: String? = null,
    @SerializedName("AdditionalInfo")
    var additionalInfo: List<String>? = null,
    @SerializedName("DetailsUrl")
    var detailsUrl: String? = null,
    @SerializedName("CategoryId")
    var categoryId: String? = null,
    @SerializedName("ProvisionalEntranceDate")
    var provisionalEntranceDate: String? = null,
    @SerializedName("ProvisionalExitDate")
    var provisionalExitDate: String? = null,
    @SerializedName("ActualEntranceDate")
    var actualEntranceDate: String? = null,
    @SerializedName("ActualExitDate")
    var actualExitDate: String? = null,
    @SerializedName("PriceRuleId")
    var priceRuleId: String? = null,
    @SerializedName("BonusRuleId")
    var bonusRuleId: String? = null,
    @SerializedName("BonusDiscountTTC")
    var bonusDiscountTTC: Float? = null,
    @SerializedName("TotalTTC")
    var totalTTC: Float? = null,
    @SerializedName("ResaTotalPrice")
    var bookingTotalPrice: Float? = null,
    @SerializedName("IsVisibilyModify")
    var isModifiable: Boolean? = null,
    @SerializedName("IsVisibilyCancel")
    var isCancellable: Boolean? = null,
    @SerializedName("Status")
    var status: Int? = null,
    @SerializedName("SendDate")
    var sendDate: String? = null,
    @SerializedName("Comments")
    var comments: String? = null,
    @SerializedName("ExceededAmountTTC")
    var exceededAmountTTC: Float? = null,
    @SerializedName("OrderLineCode")
    var orderLineCode: String? = null,
    @SerializedName("RefundRuleSliceId")
    var refundRuleSliceId: String? = null,
    @SerializedName("RefoundableAmount")
    var refundableAmount: Float? = null,
    @SerializedName("CreationDate")
    var creationDate: String? = null,
    @SerializedName("UserInfo")
    var userInfo: BookingUserInfoJson? = null,
    @SerializedName("SelectedBenefit")
    var selectedBenefit: BookingOrderLineSelectedBenefitJson? = null,
    @SerializedName("ParkingDetailWebUrl")
    var parkingDetailWebUrl: String? = null,
    @SerializedName("AvailableBenefits")
    var availableBenefits: String? = null,
    @SerializedName("PlatformCode")
    var platformCode: String? = null,
    @SerializedName("PlaceType")
    var placeType: Int? = null,
    @SerializedName("ServiceCode")
    var serviceCode: String? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("Subtitle")
    var subtitle: String? = null,
    @SerializedName("State")
    var state: String? = null,
    @SerializedName("Lastname")
    var lastname: String? = null,
    @SerializedName("Firstname")
    var firstname: String? = null
)
