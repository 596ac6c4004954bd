package fr.pritadex.myairport.framework.booking.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Wire model for one booking order line, kept through code shrinking so the JsonKey mapping still
 * finds its members. Each key must match the server's spelling exactly, even where the property
 * name differs, such as "IsVisibilyModify" for isModifiable or "RefoundableAmount" for
 * refundableAmount. Every field is nullable and defaults to null, so any key missing from the
 * payload leaves null, and the class can be built with no arguments. Dates stay as unparsed
 * strings, and status and placeType stay as raw integers.
 */
@Keep
data class BookingOrderLineJson(
    @JsonKey("Id")
    var id: String? = null,
    @JsonKey("OrderId")
    var orderId: String? = null,
    @JsonKey("ProductId")
    var productId: String? = null,
    @JsonKey("ProductName")
    var productName: String? = null,
    @JsonKey("PUTTC")
    var puTTC: Float? = null,
    @JsonKey("SetupFeeTTC")
    var setupFeeTTC: Float? = null,
    @JsonKey("Quantity")
    var quantity: Int? = null,
    @JsonKey("Location")
    var location: String? = null,
    @JsonKey("ProductIconUrl")
    var productIconUrl: String? = null,
    @JsonKey("AdditionalInfo")
    var additionalInfo: List<String>? = null,
    @JsonKey("DetailsUrl")
    var detailsUrl: String? = null,
    @JsonKey("CategoryId")
    var categoryId: String? = null,
    @JsonKey("ProvisionalEntranceDate")
    var provisionalEntranceDate: String? = null,
    @JsonKey("ProvisionalExitDate")
    var provisionalExitDate: String? = null,
    @JsonKey("ActualEntranceDate")
    var actualEntranceDate: String? = null,
    @JsonKey("ActualExitDate")
    var actualExitDate: String? = null,
    @JsonKey("PriceRuleId")
    var priceRuleId: String? = null,
    @JsonKey("BonusRuleId")
    var bonusRuleId: String? = null,
    @JsonKey("BonusDiscountTTC")
    var bonusDiscountTTC: Float? = null,
    @JsonKey("TotalTTC")
    var totalTTC: Float? = null,
    @JsonKey("ResaTotalPrice")
    var bookingTotalPrice: Float? = null,
    @JsonKey("IsVisibilyModify")
    var isModifiable: Boolean? = null,
    @JsonKey("IsVisibilyCancel")
    var isCancellable: Boolean? = null,
    @JsonKey("Status")
    var status: Int? = null,
    @JsonKey("SendDate")
    var sendDate: String? = null,
    @JsonKey("Comments")
    var comments: String? = null,
    @JsonKey("ExceededAmountTTC")
    var exceededAmountTTC: Float? = null,
    @JsonKey("OrderLineCode")
    var orderLineCode: String? = null,
    @JsonKey("RefundRuleSliceId")
    var refundRuleSliceId: String? = null,
    @JsonKey("RefoundableAmount")
    var refundableAmount: Float? = null,
    @JsonKey("CreationDate")
    var creationDate: String? = null,
    @JsonKey("UserInfo")
    var userInfo: BookingUserInfoJson? = null,
    @JsonKey("SelectedBenefit")
    var selectedBenefit: BookingOrderLineSelectedBenefitJson? = null,
    @JsonKey("ParkingDetailWebUrl")
    var parkingDetailWebUrl: String? = null,
    @JsonKey("AvailableBenefits")
    var availableBenefits: String? = null,
    @JsonKey("PlatformCode")
    var platformCode: String? = null,
    @JsonKey("PlaceType")
    var placeType: Int? = null,
    @JsonKey("ServiceCode")
    var serviceCode: String? = null,
    @JsonKey("Title")
    var title: String? = null,
    @JsonKey("Subtitle")
    var subtitle: String? = null,
    @JsonKey("State")
    var state: String? = null,
    @JsonKey("Lastname")
    var lastname: String? = null,
    @JsonKey("Firstname")
    var firstname: String? = null
)
